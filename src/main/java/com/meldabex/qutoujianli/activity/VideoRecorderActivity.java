/*
 * Sets up a video recording screen. The screen is kept on, the camera-switch and flash controls
 * are hidden when the device lacks them, and the preview is sized to the screen width with a 4:3
 * height. initVideoInfo runs after super.onCreate and reads views that initView finds. The record
 * button's touch listener returns false, and onClick reacts only to the back view, which closes
 * the screen.
 */
package com.meldabex.qutoujianli.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.videorecording.DeviceUtils;
import com.meldabex.qutoujianli.videorecording.VideoSurfaceView;

/**
 * 视频录制
 */

public class VideoRecorderActivity extends BaseActivity {
    private RelativeLayout rl_bottom;
    private static final int HANDLE_INVALIDATE_PROGRESS = 0;
    /**
     * Recording limits in milliseconds: 10 000 at most and 3 000 at least.
     */
    public static final int RECORD_TIME_MAX = 10 * 1000;//毫秒
    public static final int RECORD_TIME_MIN = 3 * 1000;
    private ImageView back;
    private CheckBox cbChangecamera;
    private CheckBox cbFlashlight;
    private ImageView ivRephotograph;
    private ImageView ivStartCamera;
    private ImageView ivCameraSuccess;
    private VideoSurfaceView surfaceVideo;
    private int mWindowWidth;
    private boolean mRebuild;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mackevideo);
        // Keeps the display awake while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        initVideoInfo();
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        cbChangecamera = (CheckBox) findViewById(R.id.cb_changecamera);
        // The switch and flash boxes get click listeners only when the hardware check passes;
        // otherwise GONE removes them from the layout.
        if (DeviceUtils.isSupportFrontCamera()) {// 判断前置摄像头是否可用
            cbChangecamera.setOnClickListener(this);
        } else {
            cbChangecamera.setVisibility(View.GONE);
        }
        cbFlashlight = (CheckBox) findViewById(R.id.cb_flashlight);
        if (DeviceUtils.isSupportCameraLedFlash(getPackageManager())) {// 判断闪关灯是否可用
            cbFlashlight.setOnClickListener(this);
        } else {
            cbFlashlight.setVisibility(View.GONE);
        }

        ivRephotograph = (ImageView) findViewById(R.id.iv_rephotograph);
        ivRephotograph.setOnClickListener(this);
        ivStartCamera = (ImageView) findViewById(R.id.iv_startCamera);
        ivCameraSuccess = (ImageView) findViewById(R.id.iv_cameraSuccess);
        ivCameraSuccess.setOnClickListener(this);
        surfaceVideo = (VideoSurfaceView) findViewById(R.id.surface_video);

        ivStartCamera.setOnTouchListener(surfaceOnTouchListener);

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
    }

    /**
     * Needs rl_bottom and surfaceVideo from initView. On a 1080 px wide screen the preview becomes
     * 1080 x 1440 (w * 4 / 3 in integer math), and the bottom bar's top margin is set to 1080.
     */
    private void initVideoInfo() {
        int w = DeviceUtils.getScreenWidth(this);
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) rl_bottom.getLayoutParams();
        rlp.topMargin = w;
        int h = (w * 4) / 3;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) surfaceVideo.getLayoutParams();
        lp.width = w;
        lp.height = h;
        surfaceVideo.setLayoutParams(lp);
    }

    // 触摸屏幕相应
    private View.OnTouchListener surfaceOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returning false leaves the event unconsumed, so it falls through to the view's own
            // touch handling.
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        // Only back is handled; the other views registered with this listener fall through the
        // switch.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
