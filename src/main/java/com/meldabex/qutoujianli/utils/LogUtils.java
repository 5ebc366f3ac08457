/*
 * Thin wrappers over android.util.Log. Appending "" turns a null message into the text "null", and
 * the one-argument form uses the tag qutou.
 */
package com.meldabex.qutoujianli.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "qutou";

    public static void LOGE(String msg) {
        Log.e(TAG, msg + "");
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, msg + "");
    }

    public static void LOGI(String tag, String msg) {
        Log.i(tag, msg + "");
    }
}
