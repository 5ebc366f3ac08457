/*
 * Covers the settings side: RecruitActivity's side switch, the settings list, the about screen's
 * version check and update download, the agreement page, and the video recorder started from the
 * hot-spot list. checkVersion opens the about screen, clicks the version text and returns the
 * dialog shown in answer, or null when only a toast came. The download tests first offer a newer
 * version with service.publishVersion and then check the file at apk and the installer intent.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.activity.CompanyLoginActivity;
import com.meldabex.qutoujianli.activity.HotSpotListActivity;
import com.meldabex.qutoujianli.activity.UserLoginActivity;
import com.meldabex.qutoujianli.activity.VideoRecorderActivity;
import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.support.ServiceTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.meldabex.qutoujianli.support.Ui.await;
import static com.meldabex.qutoujianli.support.Ui.click;
import static com.meldabex.qutoujianli.support.Ui.nextStarted;
import static com.meldabex.qutoujianli.support.Ui.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Switching side, settings, about with the version check and the update download, the
 * agreement, and the hot-spot list's video recorder.
 */
public class SettingsTest extends ServiceTest {
    /**
     * The path the update download writes to; tests check its size, its absence after a cancel,
     * and the installer's data path.
     */
    private final File apk = new File(MyPath.getSDCardAppPath() + "qutou.apk");

    private Dialog checkVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.txt_code)).getText().toString());
        // The previous dialog is kept and the toasts reset so the wait can tell a new dialog or
        // toast from an earlier one; an unchanged dialog means the answer was only a toast.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        click(about.findViewById(R.id.txt_code));
        await(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getTextOfLatestToast() != null);
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void switchSide() {
        // Each case is the strType extra, the id of the text clicked as a string, and the screen
        // expected; type "1" with txt_self must start nothing, yet the screen still finishes.
        String[][] cases = {{"1", "" + R.id.txt_company, CompanyLoginActivity.class.getName()},
                {"2", "" + R.id.txt_self, UserLoginActivity.class.getName()},
                {"3", "" + R.id.txt_company, CompanyLoginActivity.class.getName()},
                {"3", "" + R.id.txt_self, UserLoginActivity.class.getName()},
                {"1", "" + R.id.txt_self, null}};
        for (String[] c : cases) {
            RecruitActivity recruit = Robolectric.buildActivity(RecruitActivity.class,
                    new Intent().putExtra("strType", c[0])).setup().get();
            click(recruit.findViewById(Integer.parseInt(c[1])));
            assertEquals(c[2], nextStarted());
            assertTrue(recruit.isFinishing());
        }
    }

    @Test
    public void settingsOpenAboutAndTheAgreement() {
        SetActivity set = Robolectric.setupActivity(SetActivity.class);
        ListView rows = set.findViewById(R.id.listView);
        // Row 0 opens About and row 1 the agreement.
        rows.performItemClick(null, 0, 0);
        assertEquals(AboutActivity.class.getName(), nextStarted());
        rows.performItemClick(null, 1, 1);
        assertEquals(AgreementActivity.class.getName(), nextStarted());
        AgreementActivity agreement = Robolectric.setupActivity(AgreementActivity.class);
        // The agreement's WebView must load the bundled asset index.html.
        assertEquals("file:///android_asset/index.html",
                shadowOf((WebView) agreement.findViewById(R.id.webAgreement)).getLastLoadedUrl());
    }

    @Test
    public void aNewerVersionDownloadsAndAsksTheInstaller() {
        // With false, the offer dialog keeps a visible cancel button; with true, in
        // versionAnswers, it has none.
        service.publishVersion(2, false);
        Dialog offer = checkVersion();
        assertEquals(View.VISIBLE, offer.findViewById(R.id.btn_cancel).getVisibility());
        click(offer.findViewById(R.id.btn_isdown));
        // The installer is started from the application, so the test waits on the application's
        // started activities rather than the dialog's screen.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
        // The downloaded file must be 2 << 20 = 2,097,152 bytes long.
        assertEquals(2 << 20, apk.length());
    }

    @Test
    public void versionAnswers() {
        // With no newer version published there is no dialog, only the "已是最新版本" toast.
        assertNull(checkVersion());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        service.publishVersion(2, true);
        Dialog forced = checkVersion();
        assertNull(forced.findViewById(R.id.btn_cancel));
        assertTrue(forced.findViewById(R.id.btn_isdown).isShown());

        // A failed forced download stays on screen; a volume key does not cancel it.
        service.stop();
        // The download runs after service.stop, so it must fail with the "更新包下载失败" toast.
        click(forced.findViewById(R.id.btn_isdown));
        Dialog download = ShadowDialog.getLatestDialog();
        await(() -> "更新包下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A volume key press and release must leave the forced download dialog showing.
        download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        download.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(download.isShowing());
    }

    @Test
    public void aCancelledDownloadLeavesNoFile() {
        service.publishVersion(2, false);
        // Cancelling a started download must toast "更新已取消".
        click(checkVersion().findViewById(R.id.btn_isdown));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_canceldown));
        await(() -> "更新已取消".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // After settle, no APK file may be left and no installer may be started.
        assertFalse(apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private VideoRecorderActivity recorder() {
        HotSpotListActivity list = Robolectric.setupActivity(HotSpotListActivity.class);
        list.findViewById(R.id.iv_makeVideo).performClick();
        // The recorder is built from the intent the hot-spot list starts when iv_makeVideo is
        // clicked.
        return Robolectric.buildActivity(VideoRecorderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theRecorderShowsOnlyTheControlsTheDeviceHas() {
        VideoRecorderActivity plain = recorder();
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // The preview height is four thirds of the screen width, e.g. 480 pixels wide gives 640
        // high.
        assertEquals(width * 4 / 3, plain.findViewById(R.id.surface_video).getLayoutParams().height);
        // With no camera info and no flash feature added, both the switch-camera and flash toggles
        // stay hidden.
        assertEquals(View.GONE, plain.findViewById(R.id.cb_changecamera).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.cb_flashlight).getVisibility());
        // The back view must finish the recorder.
        plain.findViewById(R.id.back).performClick();
        assertTrue(plain.isFinishing());

        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // A front camera at index 0 and the flash feature are added, so a newly built recorder
        // must show both toggles.
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        VideoRecorderActivity full = recorder();
        assertEquals(View.VISIBLE, full.findViewById(R.id.cb_changecamera).getVisibility());
        assertEquals(View.VISIBLE, full.findViewById(R.id.cb_flashlight).getVisibility());
    }
}
