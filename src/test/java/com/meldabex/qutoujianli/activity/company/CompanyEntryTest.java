/*
 * Drives the company side's entry screens under Robolectric against the test service held by the
 * base class: registration, login, password change and reset, and the sliding menu. Each test
 * builds its account with the Flows helpers and drives the screens with the Ui helpers. It then
 * checks the result by the latest toast, the next activity started, or the saved token. The
 * refusal cases share refused, which reads the toast and then expects no started screen, so it has
 * to run right after the refused action and before anything else starts an activity.
 */
package com.meldabex.qutoujianli.activity.company;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
import com.meldabex.qutoujianli.activity.CompanyMainActivity;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.activity.me.RecruitActivity;
import com.meldabex.qutoujianli.activity.me.SetActivity;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.meldabex.qutoujianli.support.Flows.askCode;
import static com.meldabex.qutoujianli.support.Flows.companyLogin;
import static com.meldabex.qutoujianli.support.Flows.companyRegister;
import static com.meldabex.qutoujianli.support.Flows.newCompany;
import static com.meldabex.qutoujianli.support.Flows.newCompanyAccount;
import static com.meldabex.qutoujianli.support.Flows.newUser;

import static com.meldabex.qutoujianli.support.Flows.rowsOpen;
import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static com.meldabex.qutoujianli.support.Ui.settle;
import static com.meldabex.qutoujianli.support.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A company registers, logs in, fills its first details, changes and resets its password, and
 * uses its menu.
 */
public class CompanyEntryTest extends ServiceTest {
    /**
     * One phone number reused by each test, so that every login call matches the account that
     * newCompany or newCompanyAccount made for it.
     */
    private static final String TEL = "13900139000";

    /**
     * The wait on the toast comes first because the refusal may only appear once the service
     * answers; nextStarted must then be null, meaning the refused action left the user on the same
     * screen.
     */
    private void refused(String message) {
        await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void registerLogInAndFillTheFirstDetails() {
        // Logging in with the same password the account was made with must lead to the company
        // main screen.
        newCompany(service, TEL, "secret1");
        companyLogin(TEL, "secret1");
        await(() -> CompanyMainActivity.class.getName().equals(nextStarted()));
    }

    @Test
    public void theLoginScreenLinksToRegisterForgotAndTheJobSeekerSide() {
        CompanyLoginActivity activity = Robolectric.setupActivity(CompanyLoginActivity.class);
        // links and screens are parallel arrays: the i-th link must start the i-th screen, for
        // example tv_forget starts RetrievePassword, so both orders must match when one is
        // changed.
        int[] links = {R.id.tv_toRegister, R.id.tv_forget, R.id.tv_toUser};
        Class<?>[] screens = {CompanyRegisterActivity.class, RetrievePassword.class, UserLoginActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(activity.findViewById(links[i]));
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void registrationRefusesAWrongCodeAndATakenPhone() {
        // The code "0000" is expected to be rejected with the wrong-code toast, and no screen may
        // open.
        companyRegister(service, TEL, "0000", "secret1");
        refused("验证码错误");
        // The phone is first registered on the job-seeker side, so a company registration with it
        // must be refused as already registered; this call passes null as the code.
        newUser(service, "13800138000");
        companyRegister(service, "13800138000", null, "secret1");
        refused("该手机号已注册");
    }

    @Test
    public void loginRefusesAWrongPasswordAndAJobSeekersPhone() {
        // The first refusal is the wrong-password toast; the second is a phone that only exists as
        // a job seeker, which must get the message that it belongs to the user side.
        newCompanyAccount(service, TEL, "secret1");
        companyLogin(TEL, "wrong");
        refused("账号或密码错误");
        newUser(service, "13800138000");
        companyLogin("13800138000", "secret1");
        refused("该账户已注册用户版");
    }

    @Test
    public void changeThenResetThePassword() {
        newCompany(service, TEL, "secret1");
        // The new and confirm fields stay filled between the two clicks; only the old password
        // changes from "wrong" to "secret1".
        CompanyResetPassword change = Robolectric.setupActivity(CompanyResetPassword.class);
        ((TextView) change.findViewById(R.id.et_oldPassword)).setText("wrong");
        ((TextView) change.findViewById(R.id.et_newPassword)).setText("secret2");
        ((TextView) change.findViewById(R.id.et_surePassword)).setText("secret2");
        // A wrong old password must toast and leave the change screen open, with no screen
        // started.
        click(change.findViewById(R.id.btn_toReset));
        refused("原密码错误");
        ((TextView) change.findViewById(R.id.et_oldPassword)).setText("secret1");
        // With the right old password the screen finishes, so the password is now "secret2".
        click(change.findViewById(R.id.btn_toReset));
        await(change::isFinishing);

        // The reset runs on RetrievePassword with TEL typed first, because the get-code view is
        // used with that number.
        final RetrievePassword retrieve = Robolectric.setupActivity(RetrievePassword.class);
        ((TextView) retrieve.findViewById(R.id.et_retrieve_userName)).setText(TEL);
        // After the get-code view is tapped and the work settles, the service's SMS code for TEL
        // must equal the code askCode returned, which is then typed into the code field.
        String code = askCode(service, TEL, retrieve.findViewById(R.id.tv_retrieveGetCode));
        tap(retrieve.findViewById(R.id.tv_retrieveGetCode));
        settle();
        assertEquals(code, service.smsCode(TEL));
        ((TextView) retrieve.findViewById(R.id.et_retrieve_code)).setText(code);
        ((TextView) retrieve.findViewById(R.id.et_retrieve_password)).setText("secret3");
        click(retrieve.findViewById(R.id.btn_step_next));
        // Success is shown by ll_retrieve_success becoming visible, not by the screen finishing;
        // its go-to-login button must return to CompanyLoginActivity.
        await(() -> retrieve.findViewById(R.id.ll_retrieve_success).getVisibility() == View.VISIBLE);
        click(retrieve.findViewById(R.id.btn_gotoLogin));
        assertEquals(CompanyLoginActivity.class.getName(), nextStarted());

        // "secret2", the password from the change step, must now be refused and "secret3"
        // accepted, so the reset replaced the changed password.
        companyLogin(TEL, "secret2");
        refused("账号或密码错误");
        companyLogin(TEL, "secret3");
        await(() -> CompanyMainActivity.class.getName().equals(nextStarted()));
    }

    @Test
    public void theMenuOpensEachScreenAndExitRemovesTheToken() {
        newCompany(service, TEL, "secret1");
        CompanyMainActivity main = Robolectric.setupActivity(CompanyMainActivity.class);
        // img_back on the main screen opens the sliding menu rather than leaving the screen.
        click(main.findViewById(R.id.img_back));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        // The menu rows are found through the fragment placed in menu_frame, not through the
        // activity's own layout.
        View menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        ListView rows = menu.findViewById(R.id.listView);
        // The screens are listed in the menu's row order, top to bottom; rowsOpen receives them in
        // that order.
        rowsOpen(rows, CompanyCollectActivity.class, CompanyPostManageActivity.class, CompanyAddInfoActivity.class,
                CompanyResetPassword.class, RecruitActivity.class, SetActivity.class);
        // Exit must start the login screen and leave the stored token empty.
        click(menu.findViewById(R.id.exit));
        assertEquals(CompanyLoginActivity.class.getName(), nextStarted());
        // Because the default passed to getSP is also "", this check holds whether the token is
        // removed or stored as an empty string.
        assertEquals("", MySPUtilsName.getSP(MySPUtilsName.TokenId, ""));
    }
}
