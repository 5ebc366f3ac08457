/*
 * Covers how a company handles resumes sent to its posts: the received list, a refresh after a
 * failed load, collecting, and marking. setUp makes a company with one post, then a job seeker who
 * sends a resume to it, then switches back to the company, so each test starts as the company with
 * one application. applications opens the received-resumes tab and returns the intent its row
 * starts; received builds that screen and gives its list to candidate, which checks the row and
 * opens the resume. The marking test moves between sides with userBack and companyBack and checks
 * each of the job seeker's message-centre tabs.
 */
package com.meldabex.qutoujianli.activity.company;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.me.MessageCenterActivity;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.meldabex.qutoujianli.support.Flows.companyBack;
import static com.meldabex.qutoujianli.support.Flows.count;
import static com.meldabex.qutoujianli.support.Flows.newCompany;
import static com.meldabex.qutoujianli.support.Flows.newUser;
import static com.meldabex.qutoujianli.support.Flows.open;
import static com.meldabex.qutoujianli.support.Flows.post;
import static com.meldabex.qutoujianli.support.Flows.publish;
import static com.meldabex.qutoujianli.support.Flows.sendResume;
import static com.meldabex.qutoujianli.support.Flows.userBack;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.pull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company reviews the resumes sent to its posts, collects and marks candidates; the job
 * seeker sees the mark in the message centre.
 */
public class CompanyResumesTest extends ServiceTest {

    @Before
    public void setUp() {
        newCompany(service, "13900139000", "secret1");
        publish("语文老师");
        newUser(service, "13800138000");
        // The resume goes to the post that post opens; companyBack then makes the company the
        // current side again for the tests.
        sendResume(post(0, 1, 0, 1));
        companyBack("13900139000", "secret1");
    }

    /** Checks the candidate row, with no work intention, then opens the candidate's resume. */
    private static CompanyCheckResumeActivity candidate(ListView list) {
        // The row must show "本科" and "北京大学", and the job line's parent must be hidden because the
        // candidate gave no work intention.
        await(() -> count(list) == 1);
        View row = list.getAdapter().getView(0, null, null);
        assertEquals("本科", ((TextView) row.findViewById(R.id.txt_education)).getText().toString());
        assertEquals("北京大学", ((TextView) row.findViewById(R.id.txt_school)).getText().toString());
        assertEquals(View.GONE, ((View) row.findViewById(R.id.txt_job).getParent()).getVisibility());
        // The opened resume is only returned once its education list holds one entry for "北京大学",
        // so callers can press its buttons at once.
        final CompanyCheckResumeActivity resume = open(list, 0, CompanyCheckResumeActivity.class);
        ListView education = resume.findViewById(R.id.lv_education);
        await(() -> count(education) == 1 && "北京大学".equals(((TextView) education.getAdapter()
                .getView(0, null, null).findViewById(R.id.tv_top)).getText().toString()));
        return resume;
    }

    /** Opens the post with resumes from the "resumes received" tab: the screen it starts. */
    private static Intent applications() {
        CompanyPostManageActivity manage = Robolectric.setupActivity(CompanyPostManageActivity.class);
        View pages = manage.findViewById(R.id.post_manage_viewpager);
        // Page 1 of the pager is the received-resumes tab; its list is read only after the pager
        // moves there.
        manage.<android.support.v4.view.ViewPager>findViewById(R.id.post_manage_viewpager).setCurrentItem(1);
        ListView posts = pages.findViewById(R.id.lv_receivedResume);
        await(() -> count(posts) == 1);
        posts.performItemClick(null, 0, 0);
        // The intent is returned rather than a built screen, so a test can change stored state
        // before the screen loads.
        return shadowOf(manage).getNextStartedActivity();
    }

    private static CompanyCheckResumeActivity received() {
        CompanyResumeActivity applications = Robolectric.buildActivity(CompanyResumeActivity.class,
                applications()).setup().get();
        return candidate(applications.findViewById(R.id.listView));
    }

    @Test
    public void aRefreshAfterAFailedLoadShowsTheRowsAlone() {
        // The real token is saved, then replaced with "stale" so the first load fails and shows
        // viewNone; after the token is restored, a pull must show the one row and hide the empty
        // notice.
        Intent open = applications();
        String token = MySPUtilsName.getSP(MySPUtilsName.TokenId, "").toString();
        MySPUtilsName.saveSP(MySPUtilsName.TokenId, "stale");
        CompanyResumeActivity applications = Robolectric.buildActivity(CompanyResumeActivity.class, open).setup().get();
        await(() -> applications.findViewById(R.id.viewNone).getVisibility() == View.VISIBLE);
        MySPUtilsName.saveSP(MySPUtilsName.TokenId, token);
        pull(applications.findViewById(R.id.swipe_layout));
        await(() -> count(applications.findViewById(R.id.listView)) == 1);
        assertEquals(View.GONE, applications.findViewById(R.id.viewNone).getVisibility());
    }

    private static String collectLabel(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, null).findViewById(R.id.txt_collect)).getText().toString();
    }

    @Test
    public void collectAndMarkACandidateFromTheResumesReceived() {
        // Collecting turns the button label to "取消收藏"; a fresh list built from the same intent
        // must label the row "已收藏".
        CompanyCheckResumeActivity resume = received();
        TextView collect = resume.findViewById(R.id.btn_collect);
        click(collect);
        await(() -> "取消收藏".equals(collect.getText().toString()));
        CompanyResumeActivity applications = Robolectric.buildActivity(CompanyResumeActivity.class,
                resume.getIntent()).setup().get();
        ListView rows = applications.findViewById(R.id.listView);
        await(() -> count(rows) == 1 && "已收藏".equals(collectLabel(rows)));

        MessageCenterActivity centre = null;
        // Marks 1 to 3 are dialog item indexes mapped to "面试", "待沟通" and "不合适"; slot 0 of the
        // array only pads it so the index and the name line up.
        for (int mark = 1; mark <= 3; mark++) {
            click(resume.findViewById(R.id.btn_mark));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(mark);
            String name = new String[]{"", "面试", "待沟通", "不合适"}[mark];
            await(() -> name.equals(((TextView) resume.findViewById(R.id.btn_mark)).getText().toString()));

            // The job seeker's message centre stays open; after the first mark each tab is pulled.
            userBack(service, "13800138000");
            // The centre is made once, with an offscreen page limit of 3, so all four tab
            // fragments exist and can be found by the "android:switcher:" tag the fragment pager
            // adapter gives them.
            if (centre == null) {
                centre = Robolectric.setupActivity(MessageCenterActivity.class);
                centre.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setOffscreenPageLimit(3);
            }
            for (int tab = 0; tab < 4; tab++) {
                View page = centre.getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView();
                // On the first mark the centre has just loaded everything; on later marks each tab
                // is pulled so it reloads the changed mark.
                if (mark > 1) {
                    pull(page.findViewById(R.id.swipe_layout));
                }
                ListView list = page.findViewById(R.id.listView);
                // Tab 0 always holds the one application and the tab equal to the mark holds it
                // too; others are empty and show viewNone, e.g. mark 2 gives one row on tabs 0 and
                // 2 and none on tabs 1 and 3.
                int expected = tab == 0 || tab == mark ? 1 : 0;
                int notice = expected == 0 ? View.VISIBLE : View.GONE;
                await(() -> count(list) == expected && list.getCount() == expected
                        && page.findViewById(R.id.viewNone).getVisibility() == notice);
            }
            // The company side is restored before the next mark is given.
            companyBack("13900139000", "secret1");
        }
    }

    @Test
    public void collectedCandidatesAndUncollecting() {
        // Collecting from the received list makes the candidate appear in the collected list.
        CompanyCheckResumeActivity resume = received();
        click(resume.findViewById(R.id.btn_collect));
        await(() -> "取消收藏".equals(((TextView) resume.findViewById(R.id.btn_collect)).getText().toString()));

        CompanyCollectActivity collected = Robolectric.setupActivity(CompanyCollectActivity.class);
        ListView list = collected.findViewById(R.id.listView);
        CompanyCheckResumeActivity again = candidate(list);
        click(again.findViewById(R.id.btn_collect));
        // Uncollecting from the resume reopened out of the collected list must empty that open
        // list and show its viewNone.
        await(() -> count(list) == 0);
        assertEquals(View.VISIBLE, collected.findViewById(R.id.viewNone).getVisibility());
    }
}
