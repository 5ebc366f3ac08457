/*
 * Static helpers for dialing a number, turning objects into JSON with Gson, reacting to status
 * codes in a BaseMode response, showing or hiding the soft keyboard, and ending the process.
 * httpBackForMode and httpBackErrorMsg read the same code set. In httpBackForMode, 1000 and 1003
 * count as success, 1004 toasts the server message, and 1001 or 1002 mean the login has expired.
 * The only shared state is the static Intent that openCall rebuilds.
 */
package com.meldabex.qutoujianli.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.meldabex.qutoujianli.activity.me.RecruitActivity;
import com.meldabex.qutoujianli.http.BaseMode;

public class SystemUtil {
    private static String TAG = "SystemUtil";

    /**
     * Rebuilt inside each openCall runnable on the UI thread.
     */
    private static Intent intent;


    /**
     * @param consult_tel 电话号码
     *                    系统拨打电话
     */
    @JavascriptInterface
    public static void openCall(Activity mActivity, final String consult_tel) {
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only with the CALL_PHONE permission. The try covers the runnable only when runOnUiThread
        // runs it immediately, which it does when already on the UI thread.
        LogUtils.LOGE("电话号码:" + consult_tel);
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + consult_tel));
                    mActivity.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 将bean转化为json数据
     *
     * @param returndata
     * @return
     */
    public static String tranJson(Object returndata) {
        // Stays "" if Gson throws, so a failed conversion returns an empty string rather than
        // propagating.
        String data = "";
        try {
            Gson gs = new Gson();
            data = gs.toJson(returndata);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns true only for 1000 or 1003. A null mode, codes 1001, 1002 and 1004, and unknown
     * codes all return false. A null status code throws inside the try, is caught, and also yields
     * false.
     */
    public static boolean httpBackForMode(Activity mActivity, BaseMode baseMOde) {
        try {
            if (CommonUtil.objNotEmpty(baseMOde)) {
                if (baseMOde.getStatusCode().equals("1000") || baseMOde.getStatusCode().equals("1003")) {
                    return true;
                } else if (baseMOde.getStatusCode().equals("1004")) {
                    ToastUtils.toastMsg(baseMOde.getStatusMsg());
                } else if (baseMOde.getStatusCode().equals("1001") || baseMOde.getStatusCode().equals("1002")) {
                    ToastUtils.showButtomToast("身份已过期，请重新登录");
                    // Stored preferences are cleared before navigating, so the new screen starts
                    // without the old session data.
                    SPUtils.clear(mActivity.getApplicationContext());
                    // CLEAR_TASK with NEW_TASK removes the existing back stack, so Back cannot
                    // return to the screen that hit the expired session; strType "3" is read by
                    // RecruitActivity.
                    mActivity.startActivity(new Intent(mActivity, RecruitActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("strType", "3"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Always returns false. It toasts statusMsg for every code outside 1001–1004 (for example
     * "1000"), and stays silent for those four.
     */
    public static boolean httpBackErrorMsg(BaseMode baseMOde) {
        try {
            if (CommonUtil.objNotEmpty(baseMOde)) {
                if (baseMOde.getStatusCode().equals("1001") || baseMOde.getStatusCode().equals("1002")
                        || baseMOde.getStatusCode().equals("1003") || baseMOde.getStatusCode().equals("1004")) {

                } else ToastUtils.toastMsg(baseMOde.getStatusMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param mActivity
     */
    public static void HideKeyboard(Activity mActivity) {
        // Uses the decor view's window token, so the keyboard hides whichever view in the window
        // holds focus.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // 强制隐藏键盘
            imm.hideSoftInputFromWindow(mActivity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param mEditText
     */
    public static void ShowKeyboard(View mEditText) {
        // Focus is requested before showSoftInput, because the input method attaches to the
        // focused view.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    /**
     * 获取焦点
     *
     * @param mView
     */
    public static void setFocusable(View mView) {
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.requestFocusFromTouch();
    }

    public static void ShowKeyboard(Activity mActivity) {
        // Does not open the keyboard directly; it sets the window's soft input mode to visible,
        // with the layout resized to fit it.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * killProcess normally ends the process right away. The System.exit in finally only runs if
     * killProcess returns or throws.
     */
    public static void exitSystem() {
        try {
            int pid = android.os.Process.myPid();
            Log.e(TAG, "killProcess: " + pid);
            android.os.Process.killProcess(pid);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.e(TAG, "exit");
            System.exit(0);
        }
    }

}
