/*
 * Exercises the resume centre end to end through its real views, for a fresh user whose profile
 * name is 小明. centre() opens the centre and waits until the name field is non-empty, the sign that
 * the centre's load reply has arrived. saved() clears the toast record before each tap, so only a
 * toast shown after that tap can end the wait. After edits, a second centre is opened so the
 * asserts read what the service returned rather than the text left in the old views. Entries are
 * added by building their editor screens directly, and edits open from the intent that a tapped
 * list row starts.
 */
package com.meldabex.qutoujianli.activity.resume;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.file.MySPUtilsName;
import com.meldabex.qutoujianli.utils.pic.CropImage;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.meldabex.qutoujianli.support.Flows.addEducation;
import static com.meldabex.qutoujianli.support.Flows.count;
import static com.meldabex.qutoujianli.support.Flows.newUser;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume centre: basic information, self-evaluation, work intention, avatar and entries.
 */
public class ResumeTest extends ServiceTest {

    @Before
    public void setUp() {
        newUser(service, "13800138000");
    }

    /**
     * setupActivity runs create, start and resume, but the fields stay empty until the reply posts
     * back to the main looper, which await keeps running.
     */
    private static ResumeMainActivity centre() {
        ResumeMainActivity activity = Robolectric.setupActivity(ResumeMainActivity.class);
        await(() -> text(activity, R.id.resume_userName).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Without reset, an identical earlier toast such as "保存成功" would satisfy the wait before this
     * click's reply arrived.
     */
    private static void saved(Activity activity, int button, String toast) {
        ShadowToast.reset();
        click(activity.findViewById(button));
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void basicInformationEvaluationAndWorkIntention() {
        ResumeMainActivity activity = centre();
        assertEquals("小明", text(activity, R.id.resume_userName));
        type(activity, R.id.resume_userName, "王小明");
        type(activity, R.id.resume_birthday, "1996年5月1日");
        type(activity, R.id.resume_mobile, "12345");
        type(activity, R.id.resume_email, "xm@qutou.cn");
        // Each bad value is tried while the other field is valid, so each toast shows that one
        // field's check: first "12345" as the mobile, then an email without "@".
        saved(activity, R.id.resume_basicInfo_save, "请输入正确的手机号");
        type(activity, R.id.resume_mobile, "13800138000");
        type(activity, R.id.resume_email, "xm.qutou.cn");
        saved(activity, R.id.resume_basicInfo_save, "请输入正确的邮箱");
        type(activity, R.id.resume_email, "xm@qutou.cn");
        saved(activity, R.id.resume_basicInfo_save, "保存成功");
        type(activity, R.id.Evaluation, "踏实肯干，乐于学习。");
        saved(activity, R.id.tv_saveSelf, "保存成功");
        type(activity, R.id.et_post, "语文老师");
        type(activity, R.id.job_location, "北京");
        type(activity, R.id.tv_jobWage, "5k-10k");
        type(activity, R.id.tv_jobTime, "一周内");
        saved(activity, R.id.tv_changeIntention, "保存成功");
        // The second intention save is made only once the latest dialog has stopped showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(activity, R.id.et_post, "数学老师");
        // Saving twice, with the reload expecting "数学老师", shows that an existing intention is
        // replaced rather than kept.
        saved(activity, R.id.tv_changeIntention, "保存成功");

        ResumeMainActivity again = centre();
        assertEquals("王小明", text(again, R.id.resume_userName));
        assertEquals("xm@qutou.cn", text(again, R.id.resume_email));
        assertEquals("踏实肯干，乐于学习。", text(again, R.id.Evaluation));
        assertEquals("数学老师", text(again, R.id.et_post));
        assertEquals("一周内", text(again, R.id.tv_jobTime));
    }

    @Test
    public void theAvatarIsCroppedUploadedAndShownInTheMenuToo() throws Exception {
        ResumeMainActivity activity = centre();
        // Tapping the avatar shows a dialog list, and item 1 of that list leads the centre to
        // start CropImage for a result.
        click(activity.findViewById(R.id.user_head));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 1, 1);
        // This intent is kept so the crop's result can be delivered back to the centre under the
        // same request.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
        // A plain 800x600 PNG is written into the app's image directory, and its file URI becomes
        // the data of the result handed to the crop screen.
        File picture = new File(MyPath.getSdPathImg(), "phone.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the start-for-result that CropImage made itself, with RESULT_OK and the
        // picture's URI.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String cropped = shadowOf(crop).getResultIntent().getStringExtra("path");
        // The crop writes a file whose path comes back in the "path" extra; it decodes 400 wide,
        // half the 800 source width.
        assertEquals(400, android.graphics.BitmapFactory.decodeFile(cropped).getWidth());

        // Handing the crop's result to the centre starts the upload, and the success toast is
        // awaited.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String logo = MySPUtilsName.getSP(MySPUtilsName.SelfLogo, "").toString();
        // The stored SelfLogo must end with the cropped file's name.
        assertTrue(logo.endsWith(new File(cropped).getName()));
        // Opening another centre must leave the stored SelfLogo exactly as it was.
        centre();
        assertEquals(logo, MySPUtilsName.getSP(MySPUtilsName.SelfLogo, "").toString());

        // The picture is uploaded, but the service refuses the profile change: no success shows.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // The token is replaced before await runs the main looper, so the requests made after the
        // upload reply carry "stale".
        MySPUtilsName.saveSP(MySPUtilsName.TokenId, "stale");
        await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addEditAndDeleteEntries() {
        // The end date comes before the start date, so the editor shows the order error and does
        // not finish.
        addEducation("北京大学", "2018年7月1日", "2014年9月1日");
        await(() -> "结束时间不能小于开始时间".equals(ShadowToast.getTextOfLatestToast()));
        // The editor finishing is taken as the entry having been saved.
        await(addEducation("北京大学", "2014年9月1日", "2018年7月1日")::isFinishing);
        MedalEditorActivity medal = Robolectric.buildActivity(MedalEditorActivity.class,
                new Intent().putExtra("isAdd", true)).setup().get();
        type(medal, R.id.et_medal_name, "三好学生");
        type(medal, R.id.medalTime, "2016年6月1日");
        click(medal.findViewById(R.id.lineRight));
        await(medal::isFinishing);

        ResumeMainActivity activity = centre();
        ListView educations = activity.findViewById(R.id.lv_education);
        ListView medals = activity.findViewById(R.id.lv_medal);
        // Both lists fill only after the centre's reply; count skips any footer the list adds.
        await(() -> count(educations) == 1 && count(medals) == 1);
        // Row 0 starts EducationEditorActivity, and building it from that intent opens the stored
        // entry, as the 北京大学 school name shows.
        educations.performItemClick(null, 0, 0);
        EducationEditorActivity education = Robolectric.buildActivity(EducationEditorActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("北京大学", text(education, R.id.et_schoolName));
        type(education, R.id.et_schoolName, "清华大学");
        click(education.findViewById(R.id.lineRight));
        await(education::isFinishing);
        medals.performItemClick(null, 0, 0);
        MedalEditorActivity award = Robolectric.buildActivity(MedalEditorActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Deleting from the medal editor also finishes it.
        click(award.findViewById(R.id.btn_deleteMedal));
        await(award::isFinishing);

        ResumeMainActivity again = centre();
        ListView after = again.findViewById(R.id.lv_education);
        // After a reload, one education entry remains and no medal.
        await(() -> count(after) == 1 && count(again.findViewById(R.id.lv_medal)) == 0);
        // The row view is built directly from the adapter with no parent, and its tv_top shows the
        // edited school name.
        assertEquals("清华大学", ((TextView) after.getAdapter().getView(0, null, null).findViewById(R.id.tv_top)).getText().toString());
    }
}
