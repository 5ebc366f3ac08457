/*
 * Shows an about screen with the app's version name and lets the user start an update check by
 * tapping it. onCreate sets the layout, lets xUtils fill the @ViewInject fields and bind the
 * @Event handler, then sets up the header and writes the version text. The header and version
 * steps read injected views, so they must come after the injection. The back key and the header's
 * left callback both close the screen.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.AppVersion;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 关于趣投简历
 */
public class AboutActivity extends BaseActivity {
    /**
     * 当前版本号，点击检查更新
     */
    @ViewInject(R.id.txt_code)
    private TextView txt_code;

    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;

    private Activity mActivity;


    /**
     * Hands the update check to AppVersion over HTTP, using the activity saved in onCreate as its
     * context.
     */
    private void appVersion() {
        AppVersion.getAppVersionForHttp(this.mActivity, true);

    }

    @Override
    protected void initView() {

    }

    @Event(value = {
            R.id.txt_code
    }, type = View.OnClickListener.class)
    private void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.txt_code:
                appVersion();
                break;
        }
    }

    /**
     * 头部设置
     */
    private void initTop() {
        viewSetTop.setTitle("关于趣投简历");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(false);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineLeft:
                        LogUtils.LOGE("点击了左边");
                        finish();
                        break;
                    case R.id.lineRight:
                        LogUtils.LOGE("点击了添加");
                        break;
                }
            }
        });
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Saved before init, so init and the later click handler have a context to pass on.
        mActivity = this;
        // 加载注解
        try {
            x.view().inject(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        initTop();
        init();
    }

    private void init() {
        //获取当前版本号
        txt_code.setText("V " + AppVersion.getAppVersionName(mActivity));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back closes the screen with no exit animation, and returning true consumes the key so the
     * default back handling does not also run; any exception from finishing is ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
