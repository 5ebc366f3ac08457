/*
 * Covers the job seeker's side: browsing companies and posts, lazy paging, saving posts and
 * sending the resume. setUp makes a first company with two posts, a second with one, and the job
 * seeker last, so the job seeker's session is the current one. firstPostOfFirstCompany opens a
 * post through post and checks it is "语文老师", the first post published. Each test then drives a
 * list or detail screen and waits on its rows, labels or toasts.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.UserMainActivity;
import com.meldabex.qutoujianli.activity.company.CompanyDetailActivity;
import com.meldabex.qutoujianli.activity.resume.ResumeMainActivity;
import com.meldabex.qutoujianli.mode.result.PostBean;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.view.scorllview.ListRefreshView;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.meldabex.qutoujianli.support.Flows.addEducation;
import static com.meldabex.qutoujianli.support.Flows.count;
import static com.meldabex.qutoujianli.support.Flows.open;
import static com.meldabex.qutoujianli.support.Flows.post;
import static com.meldabex.qutoujianli.support.Flows.newCompany;
import static com.meldabex.qutoujianli.support.Flows.newUser;
import static com.meldabex.qutoujianli.support.Flows.publish;
import static com.meldabex.qutoujianli.support.Flows.userLogin;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static com.meldabex.qutoujianli.support.Ui.pull;
import static com.meldabex.qutoujianli.support.Ui.scrolledToBottom;
import static com.meldabex.qutoujianli.support.Ui.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A job seeker browses companies and their posts, saves posts, sends the resume and follows the
 * applications in the message centre.
 */
public class JobSeekerBrowsingTest extends ServiceTest {

    @Before
    public void setUp() {
        newCompany(service, "13900139000", "secret1");
        publish("语文老师");
        publish("数学老师");
        newCompany(service, "13900139001", "secret1");
        publish("英语老师");
        newUser(service, "13800138000");
    }

    private PostDetailActivity firstPostOfFirstCompany() {
        // "语文老师" is expected because setUp publishes it first for the first company.
        PostDetailActivity post = post(0, 2, 0, 2);
        assertEquals("语文老师", ((TextView) post.findViewById(R.id.tv_postName)).getText().toString());
        return post;
    }

    @Test
    public void browseCompaniesTheirPostsAndAPost() {
        PostDetailActivity post = firstPostOfFirstCompany();
        // The post's address must load to "北京".
        await(() -> "北京".equals(((TextView) post.findViewById(R.id.tv_postAddress)).getText().toString()));

        // A post passed without its description shows the one the service sends.
        int id = ((PostBean) post.getIntent().getSerializableExtra("postDetail")).getId();
        // The PostBean is built from JSON with only the opened post's id, e.g. {"id":5}; the
        // detail screen must still show viewDetailPush once the service answers.
        PostDetailActivity bare = Robolectric.buildActivity(PostDetailActivity.class, new Intent()
                .putExtra("postDetail", JsonUtils.fromJson("{\"id\":" + id + "}", PostBean.class))).setup().get();
        await(() -> bare.findViewById(R.id.viewDetailPush).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aScrollBeforeTheFirstPageAsksForItOnce() {
        UserMainActivity main = Robolectric.setupActivity(UserMainActivity.class);
        ListView companies = main.findViewById(R.id.id_viewpager).findViewById(R.id.listView);
        await(() -> count(companies) == 2);
        // The detail screen is only created, not fully set up, and is scrolled to the bottom
        // before its first page arrives; it must end with two posts, and the recheck after settle
        // shows the early scroll added no second copy.
        companies.getAdapter().getView(0, null, companies).findViewById(R.id.lineAll).performClick();
        CompanyDetailActivity detail = Robolectric.buildActivity(CompanyDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).create().get();
        scrolledToBottom(detail.findViewById(R.id.scrollView));
        ListView posts = detail.findViewById(R.id.listView);
        await(() -> count(posts) == 2);
        settle();
        assertEquals(2, count(posts));
    }

    private static void scrollToEnd(ListRefreshView list) {
        // setSelection moves to the last row and the wait lets layout show it; the idle scroll
        // state is then passed straight to the listener, which is what asks for the next page.
        list.setSelection(list.getCount() - 1);
        await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        list.onScrollStateChanged(list, ListRefreshView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagingStopsAtTheTotal() {
        for (int i = 2; i <= 12; i++) {
            // Eleven more companies, with numbers from 13900139012 (i = 2 gives 10 + 2) to
            // 13900139022, make thirteen in all.
            newCompany(service, "139001390" + (10 + i), "secret1");
        }
        // Logging in again must lead to the main screen before the company list is opened.
        userLogin(service, "13800138000", null);
        await(() -> UserMainActivity.class.getName().equals(nextStarted()));
        UserMainActivity main = Robolectric.setupActivity(UserMainActivity.class);
        ListRefreshView companies = main.findViewById(R.id.id_viewpager).findViewById(R.id.listView);
        // The first load shows seven companies and one scroll to the end brings all 13; a further
        // scroll must only toast that nothing more loads.
        await(() -> count(companies) == 7);
        scrollToEnd(companies);
        await(() -> count(companies) == 13);
        scrollToEnd(companies);
        await(() -> "没有更多信息加载了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, count(companies));
    }

    @Test
    public void saveAndUnsaveAPostFromItsPageAndTheSavedList() {
        // Saving turns the button label to "取消收藏", and the saved list must then hold the post.
        PostDetailActivity post = firstPostOfFirstCompany();
        final TextView save = post.findViewById(R.id.btn_toCollect);
        click(save);
        await(() -> "取消收藏".equals(save.getText().toString()));

        CollectActivity saved = Robolectric.setupActivity(CollectActivity.class);
        ListView list = saved.findViewById(R.id.listView);
        await(() -> count(list) == 1);
        CollectPostDetailActivity detail = open(list, 0, CollectPostDetailActivity.class);
        TextView unsave = detail.findViewById(R.id.btn_toCollect);
        await(() -> "取消收藏".equals(unsave.getText().toString()));
        // Unsaving from the saved post's own detail screen must turn the label back to "收藏" and
        // leave a freshly opened saved list empty with viewNone shown.
        click(unsave);
        await(() -> "收藏".equals(unsave.getText().toString()));
        CollectActivity none = Robolectric.setupActivity(CollectActivity.class);
        await(() -> none.findViewById(R.id.viewNone).getVisibility() == View.VISIBLE);
        assertEquals(0, count(none.findViewById(R.id.listView)));

        // Saving again from that detail screen, then pulling the empty list left open, must bring
        // the row back and hide viewNone.
        click(unsave);
        await(() -> "取消收藏".equals(unsave.getText().toString()));
        pull(none.findViewById(R.id.swipe_layout));
        await(() -> count(none.findViewById(R.id.listView)) == 1);
        assertEquals(View.GONE, none.findViewById(R.id.viewNone).getVisibility());
    }

    @Test
    public void sendingTheResumeNeedsOneAndReachesTheMessageCentre() {
        // The message centre is opened first, while the job seeker has sent nothing, so its first
        // page shows viewNone.
        MessageCenterActivity centre = Robolectric.setupActivity(MessageCenterActivity.class);
        View sent = centre.findViewById(R.id.viewPager);
        await(() -> sent.findViewById(R.id.viewNone).getVisibility() == View.VISIBLE);
        PostDetailActivity post = firstPostOfFirstCompany();
        // With no resume yet, sending opens ResumeMainActivity instead of sending.
        click(post.findViewById(R.id.btn_SendResume));
        await(() -> ResumeMainActivity.class.getName().equals(nextStarted()));
        Activity education = addEducation("北京大学", "2014年9月1日", "2018年7月1日");
        await(education::isFinishing);
        // After one education entry is added, the same button must send the resume and toast
        // "投递成功".
        click(post.findViewById(R.id.btn_SendResume));
        await(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));

        // The centre opened earlier only shows the application after a pull, which must also hide
        // viewNone.
        pull(sent.findViewById(R.id.swipe_layout));
        ListView all = sent.findViewById(R.id.listView);
        await(() -> count(all) == 1);
        assertEquals(View.GONE, sent.findViewById(R.id.viewNone).getVisibility());
    }
}
