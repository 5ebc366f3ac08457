/*
 * Drives the user login screen against the service supplied by ServiceTest, with flows built from
 * the Flows helpers. The tests cover four paths: a new number reaching the main screen, the checks
 * made before any request, a wrong code being refused, and a number held by a company account
 * being sent away.
 */
package com.meldabex.qutoujianli.activity;

import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.meldabex.qutoujianli.support.Flows.newCompanyAccount;
import static com.meldabex.qutoujianli.support.Flows.newUser;
import static com.meldabex.qutoujianli.support.Flows.userLogin;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserLoginActivityTest extends ServiceTest {

    @Test
    public void aNewPhoneFillsItsProfileAndThenLandsOnTheMainScreen() {
        newUser(service, "13800138000");
        // A new user leaves a non-empty TokenId in shared preferences.
        assertTrue(MySPUtilsName.getSP(MySPUtilsName.TokenId, "").toString().length() > 0);
        userLogin(service, "13800138000", null);
        // The login goes on in the background, so the test waits until UserMainActivity is the
        // next activity started.
        await(() -> UserMainActivity.class.getName().equals(nextStarted()));
    }

    @Test
    public void theScreenChecksTheAccountAndTheCodeBeforeAsking() {
        UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
        TextView account = activity.findViewById(R.id.et_userName);
        // Each row is an account value and the toast expected after a tap on login. Only the
        // account is filled, so the last row passes the number check and stops at the empty code.
        for (String[] c : new String[][]{{"", "请输入账号"}, {"12345", "请输入正确的手机号或邮箱"}, {"13800138000", "请输入验证码"}}) {
            account.setText(c[0]);
            click(activity.findViewById(R.id.btn_toLogin));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // No SMS code was issued for the number, so every check above ran before any request
        // reached the service.
        assertNull(service.smsCode("13800138000"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        userLogin(service, "13800138000", "0000");
        // The refusal arrives asynchronously as a toast, so the test waits for it.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // The failed login leaves no token behind and starts no screen.
        assertEquals("", MySPUtilsName.getSP(MySPUtilsName.TokenId, ""));
    }

    @Test
    public void aCompanyPhoneIsSentToTheCompanySide() {
        newCompanyAccount(service, "13900139000", "secret1");
        userLogin(service, "13900139000", null);
        // A number registered as a company is turned away with a toast, and no screen is started.
        await(() -> "该手机号已注册企业版".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }
}
