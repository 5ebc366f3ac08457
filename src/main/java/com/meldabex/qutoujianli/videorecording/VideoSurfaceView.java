/*
 * Holds the camera only while its surface exists. surfaceCreated opens it, turns it and starts the
 * preview on this view's holder. surfaceDestroyed stops it and frees it.
 */
package com.meldabex.qutoujianli.videorecording;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meldabex.qutoujianli.utils.LogUtils;

/**
 * 相机预览: opens the back camera while the surface exists and shows its preview.
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera mCamera;

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() with no argument opens the first back-facing camera. Any failure here
            // or below is only logged, leaving a blank surface.
            mCamera = Camera.open();
            // Turns the preview 90 degrees for a portrait screen.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            LogUtils.LOGE("VideoSurfaceView", "相机打开失败:" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.stopPreview();
            // Releasing and nulling lets the next surfaceCreated open the camera again. The null
            // check covers a failed open.
            mCamera.release();
            mCamera = null;
        }
    }
}
