/*
 * Drives the phone-change screen against the service that ServiceTest starts. A user is first
 * created on the old number, and the screen is then stepped twice: once to confirm the old number
 * and once to move to the new one. Logins afterwards show that the new number reaches the main
 * screen and that the old number gets the code-error toast. The step helper types a number, reads
 * back the code the service logged for it after tapping the screen's own get-code view, and
 * submits.
 */
package com.meldabex.qutoujianli.activity.me;

import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.activity.UserMainActivity;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.meldabex.qutoujianli.support.Flows.askCode;
import static com.meldabex.qutoujianli.support.Flows.newUser;
import static com.meldabex.qutoujianli.support.Flows.userLogin;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;

public class UpdatePhoneActivityTest extends ServiceTest {

    /**
     * Fills the phone, then fills the code field with the code askCode read from the service after
     * tapping txt_getcode, so the screen is sent a code that was really issued, and finally taps
     * txt_complete; both phases of the screen go through this same sequence.
     */
    private void step(UpdatePhoneActivity activity, final String tel) {
        ((TextView) activity.findViewById(R.id.edt_phone)).setText(tel);
        ((TextView) activity.findViewById(R.id.edt_code)).setText(askCode(service, tel, activity.findViewById(R.id.txt_getcode)));
        click(activity.findViewById(R.id.txt_complete));
    }

    @Test
    public void theAccountMovesToTheNewPhone() {
        // newUser ends on the main screen, so a logged-in account with a profile exists on the old
        // number before the screen opens.
        newUser(service, "13800138000");
        final UpdatePhoneActivity activity = Robolectric.setupActivity(UpdatePhoneActivity.class);
        step(activity, "13800138000");
        // The first step is taken as accepted once the complete button's label reads "提交".
        await(() -> "提交".equals(((TextView) activity.findViewById(R.id.txt_complete)).getText().toString()));
        step(activity, "13900000001");
        // The number change counts as done when the app starts the login screen.
        await(() -> UserLoginActivity.class.getName().equals(nextStarted()));

        // A null code logs in with the code just sent, and reaching the main screen shows the
        // account now answers to the new number.
        userLogin(service, "13900000001", null);
        await(() -> UserMainActivity.class.getName().equals(nextStarted()));
        // The old number is sent a code, but "0000" is typed instead of it, and the test expects
        // the "验证码错误" toast.
        userLogin(service, "13800138000", "0000");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
