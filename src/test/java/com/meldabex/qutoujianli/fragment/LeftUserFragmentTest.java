/*
 * Checks the side menu of the job seeker's main screen: txt_set opens it, each row starts its
 * screen in order, and exit starts the login screen and empties the stored token, after which
 * txt_set no longer shows the menu. A second test checks that the menu's refresh broadcast is
 * still sent when the main screen is destroyed before its reply arrives. A third shows that an
 * unknown stored token makes the app start RecruitActivity and clear the token.
 */
package com.meldabex.qutoujianli.fragment;

import android.view.View;
import android.widget.ListView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.activity.UserMainActivity;
import com.meldabex.qutoujianli.activity.me.CollectActivity;
import com.meldabex.qutoujianli.activity.me.MessageCenterActivity;
import com.meldabex.qutoujianli.activity.me.RecruitActivity;
import com.meldabex.qutoujianli.activity.me.SetActivity;
import com.meldabex.qutoujianli.activity.me.UpdatePhoneActivity;
import com.meldabex.qutoujianli.activity.resume.ResumeMainActivity;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static com.meldabex.qutoujianli.support.Flows.newUser;

import static com.meldabex.qutoujianli.support.Flows.rowsOpen;
import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeftUserFragmentTest extends ServiceTest {

    @Test
    public void theMenuOpensEachScreenAndExitLogsOut() {
        newUser(service, "13800138000");
        UserMainActivity main = Robolectric.setupActivity(UserMainActivity.class);
        click(main.findViewById(R.id.txt_set));
        assertTrue(main.getSlidingMenu().isMenuShowing());
        // The menu fragment is found through menu_frame, and its view holds both the row list and
        // the exit button.
        View menu = main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView();
        ListView rows = menu.findViewById(R.id.listView);
        // rowsOpen taps row i and expects screens[i], so this order must match the menu's row
        // order.
        rowsOpen(rows, CollectActivity.class, ResumeMainActivity.class, MessageCenterActivity.class,
                UpdatePhoneActivity.class, RecruitActivity.class, SetActivity.class);
        click(menu.findViewById(R.id.exit));
        assertEquals(UserLoginActivity.class.getName(), nextStarted());
        // After exit, the stored token is the empty default.
        assertEquals("", MySPUtilsName.getSP(MySPUtilsName.TokenId, ""));
        click(main.findViewById(R.id.txt_set));
        assertFalse(main.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void aLateResumeReplyStillRefreshesTheAvatar() {
        newUser(service, "13800138000");
        // Broadcasts already recorded are cleared, so only ones sent from here on are counted.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // The screen is created, started, stopped and destroyed before await lets any reply post
        // back, yet the broadcast with REF_LeftUserFragmentView must still appear.
        Robolectric.buildActivity(UserMainActivity.class).create().start().stop().destroy();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> LeftUserFragment.REF_LeftUserFragmentView.equals(intent.getAction())));
    }

    @Test
    public void anUnknownTokenStartsAgainAtTheSideChoice() {
        // No user is created here, so the fresh service does not know "stale".
        MySPUtilsName.saveSP(MySPUtilsName.TokenId, "stale");
        Robolectric.setupActivity(UserMainActivity.class);
        await(() -> RecruitActivity.class.getName().equals(nextStarted()));
        assertEquals("", MySPUtilsName.getSP(MySPUtilsName.TokenId, ""));
    }
}
