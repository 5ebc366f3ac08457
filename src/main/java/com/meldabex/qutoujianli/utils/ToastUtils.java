/*
 * Shows short text messages as Toasts built on the application context. The show* methods reuse
 * one static Toast, setting text, gravity and duration before each show, so a new message replaces
 * the one on screen. toastMsg builds a new Toast on every call instead.
 */
package com.meldabex.qutoujianli.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.AppApplication;

public class ToastUtils {


    /**
     * Null until a show* method first calls getToast; after that it is kept for the life of the
     * process.
     */
    private static Toast mToast;

    public static void showButtomToast(String str_tip) {

        // Every show* method runs this check first, because mToast starts null.
        if (mToast == null)
            getToast();

        // The Toast's gravity is set again on each call, since bottom and middle variants share
        // the same object.
        mToast.setText(str_tip);
        //设置Toast显示位置
        mToast.setGravity(Gravity.BOTTOM, 0, AppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.toast_y));
        //设置Toast显示时长
        mToast.setDuration(Toast.LENGTH_SHORT);

        mToast.show();

    }

    public static void showButtomToast(int str_id) {
        if (mToast == null)
            getToast();

        mToast.setText(str_id);
        //设置Toast显示位置
        mToast.setGravity(Gravity.BOTTOM, 0, AppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.toast_y));

        mToast.setDuration(Toast.LENGTH_SHORT);

        mToast.show();
    }

    public static void showMiddleToast(int str_id) {
        if (mToast == null)
            getToast();

        mToast.setText(str_id);
        //设置Toast显示位置，从屏幕中心X、Y轴偏移0个单位
        mToast.setGravity(Gravity.CENTER, 0, 0);

        mToast.setDuration(Toast.LENGTH_SHORT);
        //显示Toast
        mToast.show();
    }

    public static void showMiddleToast(String str_tip) {

        if (mToast == null)
            getToast();

        mToast.setText(str_tip);
        //设置Toast显示位置，从屏幕中心X、Y轴偏移0个单位
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //设置Toast显示时长
        mToast.setDuration(Toast.LENGTH_SHORT);
        //显示Toast
        mToast.show();

    }

    /**
     * timelength goes straight to setDuration, so callers should pass Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public void showMiddleToast(String str_tip, int timelength) {
        if (mToast == null)
            getToast();

        mToast.setText(str_tip);
        //设置Toast显示位置，从屏幕中心X、Y轴偏移0个单位
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //设置Toast显示时长
        mToast.setDuration(timelength);
        //显示Toast
        mToast.show();

    }

    public void showMiddleToastLong(String str_tip) {
        if (mToast == null)
            getToast();

        mToast.setText(str_tip);
        //设置Toast显示位置，从屏幕中心X、Y轴偏移0个单位
        mToast.setGravity(Gravity.CENTER, 0, 0);
        //设置Toast显示时长
        mToast.setDuration(Toast.LENGTH_LONG);

        //显示Toast
        mToast.show();

    }

    /**
     * 初始化Toast对象
     */
    private static void getToast() {
        // Built on the application instance so it does not hold any Activity; the empty text is a
        // placeholder that each show call overwrites.
        mToast = Toast.makeText(AppApplication.getInstance(), "", Toast.LENGTH_SHORT);

    }


    /**
     * Exceptions are swallowed, for example the RuntimeException Toast raises when created on a
     * thread without a Looper.
     */
    public static void toastMsg(String msg) {
        try{
            Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * msg is a string resource id, and unlike the String overload this one shows for LENGTH_LONG.
     */
    public static void toastMsg(int msg) {
        try{
            Toast.makeText(AppApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
