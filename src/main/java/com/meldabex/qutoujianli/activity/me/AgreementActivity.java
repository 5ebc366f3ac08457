/*
 * Shows the user agreement as a page bundled in the app's assets, in a WebView under a header
 * whose left button closes the screen. onCreate sets the layout and injects the annotated views
 * through xUtils, then builds the header and loads the page. Both of those steps read injected
 * fields, so they must run after injection.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.BaseActivity;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;
    @ViewInject(R.id.webAgreement)
    public WebView webAgreement;


    private Activity mActivity;


    @Override
    protected void initView() {

    }

    /**
     * 头部设置
     */
    private void initTop() {
        viewSetTop.setTitle("用户协议");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        // Only the left button is handled; any other tap in the header does nothing.
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.lineLeft:
                        LogUtils.LOGE("点击了左边");
                        finish();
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
        setContentView(R.layout.activity_agreement);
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

    /**
     * Loads the bundled page only when injection found the WebView. If the field is still null,
     * the message is printed and logged instead, and exceptions from loading are swallowed so the
     * screen still opens.
     */
    private void init() {
        String strUrl;
        try {
            if (webAgreement == null) {
                strUrl = "Could not load webHelp";
                System.out.println(strUrl);
                LogUtils.LOGE(strUrl);
            } else {
                strUrl = "file:///android_asset/index.html";
                // JavaScript is turned on before loadUrl so that scripts in the page run on the
                // first load.
                webAgreement.getSettings().setJavaScriptEnabled(true);
                webAgreement.loadUrl(strUrl);
            }

        } catch (Exception e) {
        }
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
     * Back finishes at once without an exit animation and returns true, so the system's default
     * back action is not run as well.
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
