/*
 * Small static queries about the device: whether it has a front camera, whether it has a camera
 * flash, and the screen's width in pixels.
 */
package com.meldabex.qutoujianli.videorecording;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static boolean isSupportFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns on the first front-facing camera it finds. With no cameras, or with only back
        // ones, the loop ends and the result is false.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupportCameraLedFlash(PackageManager pm) {
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public static int getScreenWidth(Activity activity) {
        // Width in raw pixels of the activity's current display metrics, so it follows the
        // orientation in effect.
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
