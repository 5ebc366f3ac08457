/*
 * Shows the main user screen: a sliding left menu holding LeftUserFragment, an orange top bar, and
 * a ViewPager with a single UserOneFragment, followed by an app version check. onCreate sets the
 * content and the menu and injects the annotated views. Only then does it configure the top bar
 * and the pager, since both use injected fields. Tapping the bar's settings item toggles the menu,
 * and the back key closes the activity with no transition.
 */
package com.meldabex.qutoujianli.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewPagerAdapter;
import com.meldabex.qutoujianli.base.AppVersion;
import com.meldabex.qutoujianli.fragment.LeftUserFragment;
import com.meldabex.qutoujianli.fragment.main.UserOneFragment;
import com.meldabex.qutoujianli.slide.SlidingFragmentActivity;
import com.meldabex.qutoujianli.slidelib.SlidingMenu;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用户功能主界面
 */

public class UserMainActivity extends SlidingFragmentActivity {
    private Activity mActivity;
    private Fragment mContent;
    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;
    @ViewInject(R.id.id_viewpager)
    public ViewPager viewpage;
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_main);
        // The behind view and the menu fragment are set up right after the content view and before
        // injection.
        initSlidingMenu(savedInstanceState);
        mActivity = this;
        try {
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initTop and init run after injection because they use viewSetTop and viewpage.
        initTop();
        init();
        appVersion();
    }

    private void appVersion() {
        AppVersion.getAppVersionForHttp(mActivity, false);
    }

    private void initTop() {
        viewSetTop.setTitle("校招");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.orange));
        viewSetTop.setTitleColor(getResources().getColor(R.color.white));
        viewSetTop.setLeftSetVisible(true);
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        // Only the txt_set view reacts; other views passed to the callback are ignored.
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    case R.id.txt_set:
                        LogUtils.LOGE("点击了设置");
                        toggle();
                        break;
                }
            }
        });
    }

    private void initSlidingMenu(Bundle savedInstanceState) {
        // 设置左边滑动菜单的视图界面
        setBehindContentView(R.layout.menu_frame_left);
        // Puts a new LeftUserFragment into menu_frame. This must follow setBehindContentView,
        // which supplies that container.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new LeftUserFragment()).commit();

        // 实例化滑动菜单对象
        SlidingMenu sm = getSlidingMenu();
        // 设置滑动菜单的模式
        sm.setMode(0);
        // 设置滑动阴影的宽度
        sm.setShadowWidthRes(R.dimen.shadow_width);
        // 设置滑动菜单阴影的图像资源
        sm.setShadowDrawable(null);
        // 设置滑动菜单视图的偏移量
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // 设置渐入渐出效果的值
        sm.setFadeDegree(0.35f);
        // 设置触摸屏幕的模式
        sm.setTouchModeAbove(1);
        sm.setBehindScrollScale(0f);
    }

    private void init() {
        // The pager gets a one-item list, so it holds only UserOneFragment and has nothing to
        // swipe to.
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(new UserOneFragment());
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentPagerAdapter = new ViewPagerAdapter(fragmentManager, listFragment);
        viewpage.setAdapter(fragmentPagerAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns true so the default back handling doesn't also
        // run. overridePendingTransition(0, 0) turns off the exit animation. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {
                // ignore
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
