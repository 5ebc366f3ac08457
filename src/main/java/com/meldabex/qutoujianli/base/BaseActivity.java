/*
 * Base for screens that handle clicks. onCreate runs the subclass's initView and then looks up
 * tv_title. Helpers show or hide a loading dialog, show a one-button hint dialog, finish on back
 * and set the title text.
 */
package com.meldabex.qutoujianli.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.dialog.DialogHint;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.view.ProgressDialog;

/**
 * 默认activity
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {
    DialogHint.Builder builder;//dialog 提示
    ProgressDialog progressDialog;//进度条

    /**
     * Runs from onCreate before tv_title is looked up, so it must set the content view for the
     * title to be found.
     */
    protected abstract void initView();//初始化view

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        title = (TextView) findViewById(R.id.tv_title);
    }

    /**
     * loading
     */
    public void showLoading(String strHint) {
        // A new dialog is made whenever none is showing, so an idle dialog picks up the new hint.
        // An empty hint falls back to "请稍后...".
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.createLoadingDialog(this, CommonUtil.strIsEmpty(strHint) ? "请稍后..." : strHint);
        }
        // Exceptions from show are swallowed.
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭进度条
     */
    public void dismissLoading() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }



    /**
     * 显示Dialog
     */
    public void showDialog(String title, String message, String strPositive) {
        // The builder is created once and reused. Each call resets the title, message and button,
        // and create() makes a new dialog whose button only dismisses it.
        if (this.builder == null) {
            this.builder = new DialogHint.Builder(this);
        }
        this.builder.setTitle(title);
        this.builder.setMessage(message);
        this.builder.setPositiveButton(strPositive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
        this.builder.create().show();
    }

    /**
     * Resolves the three string resource ids, then delegates to the String version.
     */
    public void showDialog(int title, int message, int strPositive) {
        showDialog(getString(title), getString(message), getString(strPositive));
    }

    /**
     * 返回
     */
    public void backClick(View view) {
        // Public and takes a View, so a layout can bind it through android:onClick.
        finish();
    }

    /**
     * 设置标题文本
     */
    public void setTitle(String strTitle) {
        // Null text is ignored, and nothing happens if the layout has no tv_title. This overload
        // takes a String, leaving Activity's own setTitle methods untouched.
        if (this.title != null && strTitle != null) {
            this.title.setText(strTitle);
        }
    }


}
