/*
 * Covers a company's own pages: post management (publish, edit, delete), the home page's post list
 * with paging, and the page editor with logo, background and introduction. setUp makes a company
 * before each test, so publish and the opened screens act for it. The delete helper opens a post
 * from the managed list and deletes it. choosePicture answers the picker dialog by writing a small
 * PNG and returning it as the cropper's result. Several tests then open a fresh
 * CompanyMainActivity to see that the home page reloads what was changed, and the last part of the
 * editor test switches to a job seeker to view the company list.
 */
package com.meldabex.qutoujianli.activity.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyMainActivity;
import com.meldabex.qutoujianli.activity.UserMainActivity;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.utils.pic.CropImage;
import com.meldabex.qutoujianli.utils.pic.CropSelectImage;
import com.meldabex.qutoujianli.view.ViewTabCheck;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static com.meldabex.qutoujianli.support.Flows.count;
import static com.meldabex.qutoujianli.support.Flows.field;
import static com.meldabex.qutoujianli.support.Flows.newCompany;
import static com.meldabex.qutoujianli.support.Flows.newUser;
import static com.meldabex.qutoujianli.support.Flows.post;
import static com.meldabex.qutoujianli.support.Flows.publish;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static com.meldabex.qutoujianli.support.Ui.pull;
import static com.meldabex.qutoujianli.support.Ui.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A company's home page, its page editor and its posts.
 */
public class CompanyPagesTest extends ServiceTest {

    @Before
    public void setUp() {
        // Every test here runs as this company; publish and the page screens depend on it being
        // made first.
        newCompany(service, "13900139000", "secret1");
    }

    /**
     * The managed post list sits inside a page of the view pager, so the lookup goes through
     * post_manage_viewpager to reach lv_hasPost.
     */
    private static ListView posts(Activity activity) {
        return (ListView) activity.findViewById(R.id.post_manage_viewpager).findViewById(R.id.lv_hasPost);
    }

    /** Opens a post from the post list and deletes it. */
    private static void delete(Activity manage, int row) {
        // The click passes row as both position and id; the intent it starts is turned into a real
        // CompanyCheckPostActivity with setup so that its delete button can be pressed.
        posts(manage).performItemClick(null, row, row);
        CompanyCheckPostActivity post = Robolectric.buildActivity(CompanyCheckPostActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        click(post.findViewById(R.id.btn_deletePost));
    }

    /** Chooses a picture from the phone in the picker dialog, and the cropper returns it. */
    private static void choosePicture(Activity activity, int row, Class<?> cropper) throws Exception {
        // Reads the latest dialog, so this helper must be called right after the click that opens
        // the picker.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = dialog.findViewById(R.id.list);
        choices.performItemClick(null, row, row);
        // The chosen row must start the expected cropper for a result; the test answers that
        // request itself instead of running the cropper.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(cropper.getName(), crop.getComponent().getClassName());
        // The file name comes from the row, so row 1 writes "1.png" under the crop directory;
        // try-with-resources closes the stream before the path is delivered in the "path" extra,
        // so the PNG is complete when the screen reads it.
        String path = MyPath.getSdPathCrop() + row + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", path));
    }

    @Test
    public void publishEditAndDeletePosts() {
        final CompanyPostManageActivity manage = Robolectric.setupActivity(CompanyPostManageActivity.class);
        click(manage.findViewById(R.id.post_manage_viewpager).findViewById(R.id.tv_addNewPost));
        Intent add = shadowOf(manage).getNextStartedActivity();
        // The add screen is started with isAdd set to true; the same publish helper is given an
        // edit intent later in this test.
        assertTrue(add.getBooleanExtra("isAdd", false));
        // A two-character description is too short, so the screen must toast that the post
        // description length does not fit and add nothing.
        publish(add, "语文老师", "太短");
        await(() -> "职位介绍字数不符".equals(ShadowToast.getTextOfLatestToast()));
        publish("语文老师");
        publish("数学老师");
        // Only the two posts given just a title are added, so the list must reach exactly two
        // rows.
        await(() -> count(posts(manage)) == 2);

        // Row 0 holds "语文老师"; after the edit renames it to "高中语文老师", row 0 of the managed list
        // must show the new title.
        posts(manage).performItemClick(null, 0, 0);
        Intent open = shadowOf(manage).getNextStartedActivity();
        CompanyCheckPostActivity post = Robolectric.buildActivity(CompanyCheckPostActivity.class, open).setup().get();
        assertEquals("语文老师", ((TextView) post.findViewById(R.id.tv_postName)).getText().toString());
        click(post.findViewById(R.id.btn_updateResume));
        Activity edited = publish(shadowOf(post).getNextStartedActivity(), "高中语文老师", "负责高中语文教学，要求认真负责，善于沟通表达。");
        await(edited::isFinishing);
        // The row view is rebuilt through the adapter on each poll, so the check reads the current
        // data rather than a view drawn before the edit.
        await(() -> "高中语文老师".equals(((TextView) posts(manage).getAdapter().getView(0, null, null).findViewById(R.id.txt_title)).getText().toString()));

        // Deleting row 1, "数学老师", leaves a single post.
        delete(manage, 1);
        await(() -> count(posts(manage)) == 1);

        // The home page lists the same posts, so a freshly opened one must also show the one
        // remaining post.
        CompanyMainActivity main = Robolectric.setupActivity(CompanyMainActivity.class);
        ListView home = main.findViewById(R.id.id_viewpager).findViewById(R.id.listView);
        await(() -> count(home) == 1);
        // A new job seeker then reaches that post through post, which returns its detail screen.
        newUser(service, "13800138000");
        post(0, 1, 0, 1);
    }

    @Test
    public void theHomePagePagesItsPostsToTheTotal() {
        // Eleven posts are published so the home page needs more than one load: at least ten show
        // first, and the eleventh only after scrolling.
        for (int i = 1; i <= 11; i++) {
            publish("老师" + i);
        }
        CompanyMainActivity main = Robolectric.setupActivity(CompanyMainActivity.class);
        View home = main.findViewById(R.id.id_viewpager);
        ListView posts = home.findViewById(R.id.listView);
        ScrollView scroll = home.findViewById(R.id.scrollView);
        await(() -> count(posts) >= 10);
        // Scrolling back to the top before each move to the bottom makes every poll a fresh move
        // to the end, repeated until the list holds all 11.
        await(() -> {
            scroll.scrollTo(0, 0);
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            return count(posts) == 11;
        });
        // One more move to the bottom after the total is shown must only toast that there is
        // nothing more to load, and the count stays at 11.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        await(() -> "没有更多信息加载了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, count(posts));
    }

    @Test
    public void editThePageWithLogoBackgroundAndIntroduction() throws Exception {
        CompanyMainActivity main = Robolectric.setupActivity(CompanyMainActivity.class);
        View home = main.findViewById(R.id.id_viewpager);
        // The edit button on the home page is waited for because it shows only after the page has
        // loaded.
        await(() -> home.findViewById(R.id.button).getVisibility() == View.VISIBLE);
        click(home.findViewById(R.id.button));
        assertEquals(CompanyAddInfoActivity.class.getName(), nextStarted());

        final CompanyAddInfoActivity edit = Robolectric.setupActivity(CompanyAddInfoActivity.class);
        // The logo uses picker row 1 and CropImage; the background, reached through the
        // viewTabCheck's lineAll, uses row 0 and CropSelectImage.
        click(edit.findViewById(R.id.image_logo));
        choosePicture(edit, 1, CropImage.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(edit.findViewById(R.id.viewTabCheck).findViewById(R.id.lineAll));
        choosePicture(edit, 0, CropSelectImage.class);
        // The background tab's right-hand text must turn to "已上传" before the form is filled in.
        await(() -> "已上传".equals(((ViewTabCheck) edit.findViewById(R.id.viewTabCheck)).getTxt_right()));
        field(edit, R.id.viewTabEdtName, R.id.edt_txt).setText("趣投");
        field(edit, R.id.viewTabEdtTitle, R.id.edt_txt).setText("让求职更简单");
        ((TextView) edit.findViewById(R.id.edtContent)).setText("太短的介绍");
        // The too-short introduction is checked with no wait, so the length toast must appear
        // during the click itself, before anything is sent.
        click(edit.findViewById(R.id.btn_toPost));
        assertEquals("公司介绍字数不符", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.edtContent)).setText("我们是一家专注于校园招聘的互联网公司，帮助学生找到理想的工作。");
        click(edit.findViewById(R.id.btn_toPost));
        // With a long enough introduction the post succeeds and the editor finishes.
        await(edit::isFinishing);

        // A fresh home page must show the saved slogan in txt_content and the name in txt_title.
        CompanyMainActivity again = Robolectric.setupActivity(CompanyMainActivity.class);
        View page = again.findViewById(R.id.id_viewpager);
        await(() -> "让求职更简单".equals(((TextView) page.findViewById(R.id.txt_content)).getText().toString()));
        assertEquals("趣投", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());

        // Editing again, a new logo keeps the name typed meanwhile.
        CompanyAddInfoActivity second = Robolectric.setupActivity(CompanyAddInfoActivity.class);
        // The wait lets the saved name load into the field first; the new name is then typed, and
        // after the logo upload settles the field must still hold it, so the logo reply does not
        // write the saved name back.
        TextView name = field(second, R.id.viewTabEdtName, R.id.edt_txt);
        await(() -> "趣投".equals(name.getText().toString()));
        name.setText("趣投教育");
        click(second.findViewById(R.id.image_logo));
        choosePicture(second, 1, CropImage.class);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertEquals("趣投教育", name.getText().toString());

        // The home page's company reply, arriving after the screen has gone, still tells the menu
        // of the logo.
        ActivityController<CompanyMainActivity> gone = Robolectric.buildActivity(CompanyMainActivity.class).setup();
        // The controller keeps hold of the screen so it can be destroyed; broadcasts are cleared
        // before the pull, so the later check only sees ones sent after it.
        View goneHome = gone.get().findViewById(R.id.id_viewpager);
        await(() -> "趣投".equals(((TextView) goneHome.findViewById(R.id.txt_title)).getText().toString()));
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        pull(goneHome.findViewById(R.id.swipe_layout));
        // Destroying the screen right after the pull means the company reply arrives after it is
        // gone; the broadcast with action REF_LeftCompanyFragmentView must still be sent.
        gone.pause().stop().destroy();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> "REF_LeftCompanyFragmentView".equals(intent.getAction())));

        // In the job seeker's list, a row kept for a company without a logo drops the logo.
        newCompany(service, "13900139001", "secret1");
        // With a second company that has no logo, the job seeker's company list holds two rows.
        newUser(service, "13800138000");
        UserMainActivity user = Robolectric.setupActivity(UserMainActivity.class);
        ListView companies = user.findViewById(R.id.id_viewpager).findViewById(R.id.listView);
        await(() -> count(companies) == 2);
        View row = companies.getAdapter().getView(0, null, companies);
        // Row 0's logo tag starts with the HttpPath header prefix; row 1 is then built into row
        // 0's view as convertView, and both of its image tags must be "", so nothing carries over
        // from the reused view.
        assertTrue(((String) row.findViewById(R.id.image).getTag()).startsWith(HttpPath.getmHeader("")));
        row = companies.getAdapter().getView(1, row, companies);
        assertEquals("", row.findViewById(R.id.image).getTag());
        assertEquals("", row.findViewById(R.id.image_bg).getTag());
    }

    @Test
    public void theHomePageEmptiesWhenItsLastPostGoes() {
        // A single post, so deleting it from the managed list is the case that leaves the home
        // page with no posts.
        publish("语文老师");
        CompanyMainActivity main = Robolectric.setupActivity(CompanyMainActivity.class);
        ListView home = main.findViewById(R.id.id_viewpager).findViewById(R.id.listView);
        await(() -> home.getCount() == 1);
        CompanyPostManageActivity manage = Robolectric.setupActivity(CompanyPostManageActivity.class);
        await(() -> count(posts(manage)) == 1);
        delete(manage, 0);
        // The home page, left open, must empty without being reopened; both count and the list's
        // own getCount must reach zero.
        await(() -> count(home) == 0);
        assertEquals(0, home.getCount());
    }
}
