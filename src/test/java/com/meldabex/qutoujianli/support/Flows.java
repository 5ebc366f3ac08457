/*
 * Provides the shared user journeys the screen tests use, each driving real activities through
 * their views with Ui.click and Ui.await against the JobService passed in. Verification codes are
 * read back from the service's smsCode log rather than typed by hand. Helpers build on each other:
 * newUser on userLogin on askCode, newCompany on newCompanyAccount and companyLogin, and post on
 * open and count. Some return the activity at once and leave the waiting to the caller, while
 * others wait for the screen the app starts next. Those waits go through nextStarted, which takes
 * each started intent off the queue, so every step reads only the activity started after it.
 */
package com.meldabex.qutoujianli.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
import com.meldabex.qutoujianli.activity.CompanyMainActivity;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.activity.UserMainActivity;
import com.meldabex.qutoujianli.activity.company.CompanyDetailActivity;
import com.meldabex.qutoujianli.activity.company.CompanyInitDataActivity;
import com.meldabex.qutoujianli.activity.company.CompanyRegisterActivity;
import com.meldabex.qutoujianli.activity.company.PublishPostedActivity;
import com.meldabex.qutoujianli.activity.me.PostDetailActivity;
import com.meldabex.qutoujianli.activity.me.RegisterSetDataActivity;
import com.meldabex.qutoujianli.activity.resume.EducationEditorActivity;
import com.meldabex.qutoujianli.view.ViewTabCheck;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import service.JobService;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own screens, driven the way a user gets somewhere.
 */
public class Flows {

    /**
     * Taps a screen's "get code" and returns the new code the service logged for the phone.
     */
    public static String askCode(JobService service, String tel, View button) {
        // The code logged before the tap is remembered so the wait ends only on a different,
        // non-null one; on a first request this is null, and the wait needs any logged code.
        String before = service.smsCode(tel);
        click(button);
        await(() -> service.smsCode(tel) != null && !service.smsCode(tel).equals(before));
        return service.smsCode(tel);
    }

    /**
     * Types the phone, asks for a code and logs in with the given code (null: the one sent).
     */
    public static UserLoginActivity userLogin(final JobService service, final String tel, String code) {
        UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
        ((TextView) activity.findViewById(R.id.et_userName)).setText(tel);
        String sent = askCode(service, tel, activity.findViewById(R.id.tv_getCode));
        ((TextView) activity.findViewById(R.id.et_userPassword)).setText(code == null ? sent : code);
        click(activity.findViewById(R.id.btn_toLogin));
        // Returns without waiting, so callers can await either success or an error toast.
        return activity;
    }

    /**
     * A new job seeker logged in with the first profile filled.
     */
    public static void newUser(JobService service, String tel) {
        // A first login of a new number lands on RegisterSetDataActivity, which is then filled
        // with the name 小明 and the school 北京大学 before confirming.
        userLogin(service, tel, null);
        await(() -> RegisterSetDataActivity.class.getName().equals(nextStarted()));
        RegisterSetDataActivity profile = Robolectric.setupActivity(RegisterSetDataActivity.class);
        ((TextView) profile.findViewById(R.id.setUserName)).setText("小明");
        ((TextView) profile.findViewById(R.id.et_selectorSchool)).setText("北京大学");
        click(profile.findViewById(R.id.lineRight));
        await(() -> UserMainActivity.class.getName().equals(nextStarted()));
    }

    /**
     * Registers a company account with a code sent to its phone (null: the one sent).
     */
    public static CompanyRegisterActivity companyRegister(final JobService service, final String tel, String code, String password) {
        CompanyRegisterActivity activity = Robolectric.setupActivity(CompanyRegisterActivity.class);
        ((TextView) activity.findViewById(R.id.et_register_userName)).setText(tel);
        String sent = askCode(service, tel, activity.findViewById(R.id.tv_getCode));
        ((TextView) activity.findViewById(R.id.et_register_code)).setText(code == null ? sent : code);
        ((TextView) activity.findViewById(R.id.et_password)).setText(password);
        // Returns without waiting; newCompanyAccount waits for the login screen, which is taken as
        // the registration having succeeded.
        click(activity.findViewById(R.id.btn_step_next));
        return activity;
    }

    public static void newCompanyAccount(JobService service, String tel, String password) {
        companyRegister(service, tel, null, password);
        await(() -> CompanyLoginActivity.class.getName().equals(nextStarted()));
    }

    /**
     * A company logs in by password, so no service or code is involved.
     */
    public static CompanyLoginActivity companyLogin(String tel, String password) {
        CompanyLoginActivity activity = Robolectric.setupActivity(CompanyLoginActivity.class);
        ((TextView) activity.findViewById(R.id.et_userName)).setText(tel);
        ((TextView) activity.findViewById(R.id.et_userPassword)).setText(password);
        click(activity.findViewById(R.id.btn_toLogin));
        return activity;
    }

    /**
     * A registered company, logged in, with its first details filled.
     */
    public static void newCompany(JobService service, String tel, String password) {
        newCompanyAccount(service, tel, password);
        companyLogin(tel, password);
        // A new company's first login goes to CompanyInitDataActivity rather than straight to the
        // main screen.
        await(() -> CompanyInitDataActivity.class.getName().equals(nextStarted()));
        CompanyInitDataActivity details = Robolectric.setupActivity(CompanyInitDataActivity.class);
        // Each pair holds a view id, written as a string and parsed back in the loop, together
        // with the text to put in that view.
        String[][] fields = {{"" + R.id.companyName, "趣投科技"}, {"" + R.id.companyEmail, "hr@qutou.cn"},
                {"" + R.id.tv_selectCompanyFund, "A轮"}, {"" + R.id.tv_companyScale, "50-150人"}, {"" + R.id.tv_companyDomain, "教育"}};
        for (String[] field : fields) {
            ((TextView) details.findViewById(Integer.parseInt(field[0]))).setText(field[1]);
        }
        click(details.findViewById(R.id.btn_sure));
        await(() -> CompanyMainActivity.class.getName().equals(nextStarted()));
    }

    /**
     * Fills PublishPostedActivity (from the post list's "publish", or a post's "edit") and sends it.
     */
    public static PublishPostedActivity publish(Intent intent, String name, String content) {
        // The given intent reaches the screen, so it opens in add mode ("isAdd") or with a post to
        // edit.
        PublishPostedActivity activity = Robolectric.buildActivity(PublishPostedActivity.class, intent).setup().get();
        // Name and location share the child id edt_txt, so field looks inside each compound view;
        // wages and education are set through ViewTabCheck instead.
        field(activity, R.id.viewTabEdtName, R.id.edt_txt).setText(name);
        ((ViewTabCheck) activity.findViewById(R.id.viewTabCheckWages)).setTxtRightContent("5k-10k");
        ((ViewTabCheck) activity.findViewById(R.id.viewTabCheckEducation)).setTxtRightContent("本科");
        field(activity, R.id.viewTabCheckLocation, R.id.edt_txt).setText("北京");
        ((TextView) activity.findViewById(R.id.job_introduction)).setText(content);
        click(activity.findViewById(R.id.btn_toPost));
        return activity;
    }

    public static void publish(String name) {
        PublishPostedActivity activity = publish(new Intent().putExtra("isAdd", true), name, "负责课程研发与教学，要求认真负责，善于沟通表达。");
        // The screen finishing is taken as the post having been accepted.
        await(activity::isFinishing);
    }

    /**
     * The text field inside one of the app's compound views.
     */
    public static TextView field(Activity activity, int view, int child) {
        // Searching inside the given compound view makes a shared child id resolve to that view's
        // own field.
        return (TextView) activity.findViewById(view).findViewById(child);
    }

    /**
     * Adds an education entry from the resume centre's add button.
     */
    public static EducationEditorActivity addEducation(String school, String start, String end) {
        // The dates are typed exactly as given, so callers can put the end before the start to
        // test the order check.
        EducationEditorActivity activity = Robolectric.buildActivity(EducationEditorActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        ((TextView) activity.findViewById(R.id.schoolStartTime)).setText(start);
        ((TextView) activity.findViewById(R.id.schoolEndTime)).setText(end);
        ((TextView) activity.findViewById(R.id.professional)).setText("中文");
        ((TextView) activity.findViewById(R.id.education_school)).setText("本科");
        ((TextView) activity.findViewById(R.id.et_schoolName)).setText(school);
        click(activity.findViewById(R.id.lineRight));
        return activity;
    }

    public static void userBack(JobService service, String tel) {
        userLogin(service, tel, null);
        // A returning user goes straight to the main screen, unlike newUser, which passes through
        // the profile screen.
        await(() -> UserMainActivity.class.getName().equals(nextStarted()));
    }

    public static void companyBack(String tel, String password) {
        companyLogin(tel, password);
        await(() -> CompanyMainActivity.class.getName().equals(nextStarted()));
    }

    /**
     * The rows of a list, without a "loading more" footer.
     */
    public static int count(ListView list) {
        // A list with a header or footer wraps its adapter in HeaderViewListAdapter, whose count
        // includes them; for example, 3 rows plus a footer give 4 on the wrapper and 3 after
        // unwrapping.
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // A list with no adapter yet counts 0, so an await on count keeps waiting until the list
        // is filled.
        return adapter == null ? 0 : adapter.getCount();
    }

    /**
     * Taps a row whose adapter handles the tap itself, and returns the screen it opened.
     */
    public static <T extends Activity> T open(ListView list, int row, Class<T> screen) {
        // The row view is built from the adapter and its lineAll child clicked, because the
        // adapter handles the tap itself rather than through the list's item click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.lineAll).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is checked against the expected screen, then used to build it so the
        // intent's extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * From the job seeker's main screen: a company, then one of its posts.
     */
    public static PostDetailActivity post(int company, int companies, int post, int posts) {
        UserMainActivity main = Robolectric.setupActivity(UserMainActivity.class);
        ListView companyList = main.findViewById(R.id.id_viewpager).findViewById(R.id.listView);
        // Waiting for the exact count makes sure the list has finished loading before a row is
        // opened by index.
        await(() -> count(companyList) == companies);
        CompanyDetailActivity detail = open(companyList, company, CompanyDetailActivity.class);
        ListView postList = detail.findViewById(R.id.listView);
        await(() -> count(postList) == posts);
        return open(postList, post, PostDetailActivity.class);
    }

    /**
     * Adds an education entry to the resume, then sends the resume to the post.
     */
    public static void sendResume(PostDetailActivity post) {
        // The education entry is added, and its editor is awaited until it finishes, before the
        // send is tapped.
        Activity education = addEducation("北京大学", "2014年9月1日", "2018年7月1日");
        await(education::isFinishing);
        click(post.findViewById(R.id.btn_SendResume));
        // The send counts as done on the "投递成功" toast.
        await(() -> "投递成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Each row of a side menu opens its screen.
     */
    public static void rowsOpen(ListView rows, Class<?>... screens) {
        for (int i = 0; i < screens.length; i++) {
            // i is both the row's position and its id; nextStarted takes each intent off the
            // queue, so each pass checks only the screen its own tap started.
            rows.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), nextStarted());
        }
    }
}
