/*
 * Checks the server for a newer app version and shows an update dialog. getAppVersionForHttp posts
 * the installed version code, and the reply's status code picks an optional dialog ("1000"), a
 * forced dialog ("2000") or a toast with the server message. Both dialogs render HTML release
 * notes, with imgGetter fetching any embedded images, and their download button hands the URL to
 * HttpDownApp. getAppVersionCode and getAppVersionName read the package info and fall back to 0
 * and "1.0" when the lookup fails.
 */
package com.meldabex.qutoujianli.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.http.BaseMode;
import com.meldabex.qutoujianli.http.HttpBase;
import com.meldabex.qutoujianli.http.HttpDownApp;
import com.meldabex.qutoujianli.mode.NewVersionMode;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;

import java.io.InputStream;
import java.net.URL;

import org.xutils.http.RequestParams;

/**
 * 版本类
 */
public class AppVersion {

    /**
     * Forced update dialog. Touching outside does not close it, and releasing the back key exits
     * the app. The only button starts HttpDownApp's forced download and then closes the dialog.
     */
    public void appVersionForDialogForce(final Activity mActivity, final String downUrl, final String content) {
        final Dialog upVSDialog = new Dialog(mActivity, R.style.dialog_style);
        upVSDialog.setContentView(R.layout.dialog_version_force);
        Window win = upVSDialog.getWindow();
        win.setGravity(Gravity.CENTER_VERTICAL);
        win.setWindowAnimations(R.style.UpdateTravelAnim); // 添加动画
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        upVSDialog.setCanceledOnTouchOutside(false);
        upVSDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back-key release is handled here. The press event and every other key
                // return false, so the dialog processes them normally.
                if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
                    return false;
                }
                LogUtils.LOGE("按了返回键");
                LogUtils.LOGE("退出应用");
                SystemUtil.exitSystem();
                return true;
            }
        });
        final Button btn_isdown = (Button) upVSDialog.findViewById(R.id.btn_isdown);
        final LinearLayout lineContent = (LinearLayout) upVSDialog.findViewById(R.id.lineContent);
        final TextView txt_Content = (TextView) upVSDialog.findViewById(R.id.txt_Content);

        // With non-empty content the notes block is shown; otherwise it is hidden and its text
        // cleared.
        if (CommonUtil.strNotEmpty(content)) {
            lineContent.setVisibility(View.VISIBLE);
            txt_Content.setMovementMethod(ScrollingMovementMethod.getInstance());
            // This call replaces the one before it. LinkMovementMethod is itself a
            // ScrollingMovementMethod subclass, so the text still scrolls and links become
            // tappable.
            txt_Content.setMovementMethod(LinkMovementMethod.getInstance());
            // fromHtml calls imgGetter synchronously for each img tag before it returns.
            Spanned spanned = Html.fromHtml(content, imgGetter, null);
            txt_Content.setText(spanned);

        } else {
            lineContent.setVisibility(View.GONE);
            txt_Content.setText("");
        }

        btn_isdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpDownApp httpDownApp = new HttpDownApp();
                httpDownApp.setmDownUrl(downUrl);
                httpDownApp.dialogAppDownForce(mActivity);
                upVSDialog.dismiss();
            }
        });
        upVSDialog.show();
    }

    /**
     * Optional update dialog. A touch outside or the cancel button closes it, and the download
     * button starts HttpDownApp's normal download and then closes it.
     */
    public void appVersionForDialog(final Activity mActivity, final String downUrl, final String content) {
        final Dialog upVSDialog = new Dialog(mActivity, R.style.dialog_style);
        upVSDialog.setContentView(R.layout.dialog_version);
        Window win = upVSDialog.getWindow();
        win.setGravity(Gravity.CENTER_VERTICAL);
        win.setWindowAnimations(R.style.UpdateTravelAnim); // 添加动画
        win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        upVSDialog.setCanceledOnTouchOutside(true);
        final Button btn_cancel = (Button) upVSDialog.findViewById(R.id.btn_cancel);
        final Button btn_isdown = (Button) upVSDialog.findViewById(R.id.btn_isdown);
        final LinearLayout lineContent = (LinearLayout) upVSDialog.findViewById(R.id.lineContent);
        final TextView txt_Content = (TextView) upVSDialog.findViewById(R.id.txt_Content);


        if (CommonUtil.strNotEmpty(content)) {
            lineContent.setVisibility(View.VISIBLE);
            txt_Content.setMovementMethod(ScrollingMovementMethod.getInstance());
            txt_Content.setMovementMethod(LinkMovementMethod.getInstance());
            Spanned spanned = Html.fromHtml(content, imgGetter, null);
            txt_Content.setText(spanned);

        } else {
            lineContent.setVisibility(View.GONE);
            txt_Content.setText("");
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upVSDialog.dismiss();
            }
        });
        btn_isdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HttpDownApp httpDownApp = new HttpDownApp();
                httpDownApp.setmDownUrl(downUrl);
                httpDownApp.dialogAppDown(mActivity);
                upVSDialog.dismiss();
            }
        });
        upVSDialog.show();

    }

    // 声明获取下载的网络图片的imageGetter对象
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        // Opens the image URL on the calling thread and decodes the stream into a Drawable. A
        // malformed URL or read error is caught and returns null.
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            Log.i("RG", "source---?>>>" + source);
            URL url;
            try {
                url = new URL(source);
                Log.i("RG", "url---?>>>" + url);
                InputStream stream = url.openStream();
                // The inner finally closes the stream even when decoding throws; that exception
                // then reaches the outer catch.
                try {
                    drawable = Drawable.createFromStream(stream, ""); // 获取网路图片
                } finally {
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // A Drawable's bounds start empty, so they are set to the intrinsic size for the image
            // to take up space in the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            Log.i("RG", "url---?>>>" + url);
            return drawable;
        }
    };


    /***
     * 检测版本
     */
    public static void getAppVersionForHttp(final Activity activity, final boolean isResult) {
        // A null activity skips the request entirely.
        if (null != activity) {
            RequestParams requestParams = new RequestParams(HttpPath.getBasePath());
            // Sends the installed version code as text, e.g. "12" for versionCode 12, so the
            // server decides whether an update applies.
            requestParams.addBodyParameter("versionNo", String.valueOf(getAppVersionCode(activity)));
            HttpBase.httpBasePost(HttpPath.APP_UPDATA144, requestParams, new HttpBase.HttpInterface() {
                @Override
                public void callBackFunction(boolean bSuccess, String result) {
                    LogUtils.LOGE("版本更新：", result);
                    if (bSuccess) {
                        BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                        if (CommonUtil.objNotEmpty(baseMode)) {
                            // Both update cases need non-empty body data that parses into a
                            // NewVersionMode, or nothing is shown. Any status other than "1000" or
                            // "2000" toasts statusMsg.
                            switch (baseMode.getStatusCode()) {
                                case "1000": {
                                    if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                                        // bodyData is passed through SystemUtil.tranJson before it
                                        // is parsed.
                                        NewVersionMode newVersionMode = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), NewVersionMode.class);
                                        if (CommonUtil.objNotEmpty(newVersionMode)) {
                                            LogUtils.LOGE("启动版本更新：");
                                            new AppVersion().appVersionForDialog(activity, newVersionMode.getUrl(), newVersionMode.getContent());
                                        }
                                    }
                                }
                                break;
                                case "2000": {
                                    if (CommonUtil.objNotEmpty(baseMode.getBodyData())) {
                                        NewVersionMode newVersionMode = JsonUtils.fromJson(SystemUtil.tranJson(baseMode.getBodyData()), NewVersionMode.class);
                                        if (CommonUtil.objNotEmpty(newVersionMode)) {
                                            LogUtils.LOGE("强制启动版本更新：");
                                            new AppVersion().appVersionForDialogForce(activity, newVersionMode.getUrl(), newVersionMode.getContent());
                                        }
                                    }
                                }
                                break;
                                default: {
                                    ToastUtils.toastMsg(baseMode.getStatusMsg());
                                }
                            }
                        } else if (isResult) {
                            SystemUtil.httpBackErrorMsg(baseMode);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns 0 if the package lookup throws.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            LogUtils.LOGE("versionCode", String.valueOf(versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns "1.0" if the package lookup throws.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "1.0";
        try {
            // 获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            LogUtils.LOGE("versionName", versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
