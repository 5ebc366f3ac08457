/*
 * Company main screen: a sliding side menu holding LeftCompanyFragment sits behind a ViewPager
 * that shows CompanyOneFragment. onCreate sets the layout, builds the menu, and lets xUtils inject
 * the annotated views and click handler. It then fills the pager and starts a version check; init
 * has to follow injection because it uses viewpage.
 */
package com.meldabex.qutoujianli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewPagerAdapter;
import com.meldabex.qutoujianli.base.AppVersion;
import com.meldabex.qutoujianli.fragment.LeftCompanyFragment;
import com.meldabex.qutoujianli.fragment.main.CompanyOneFragment;
import com.meldabex.qutoujianli.slide.SlidingFragmentActivity;
import com.meldabex.qutoujianli.slidelib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanyMainActivity extends SlidingFragmentActivity {

    private Fragment mContent;
    @ViewInject(R.id.id_viewpager)
    public ViewPager viewpage;
    @ViewInject(R.id.img_back)
    public ImageView img_back;
    private FragmentPagerAdapter fragmentPagerAdapter;

    private Activity mActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_main);
        this.initSlidingMenu(savedInstanceState);
        mActivity = this;
        try {
            // Fills the @ViewInject fields and binds the @Event method to img_back; a failure is
            // only printed.
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
        appVersion();
    }

    private void appVersion() {
        AppVersion.getAppVersionForHttp(mActivity,false);
    }


    private void initSlidingMenu(Bundle savedInstanceState) {
        // set the Behind View
        setBehindContentView(R.layout.menu_frame_left);
        // The left fragment goes into menu_frame, which lives in the behind layout set just
        // before, so setBehindContentView must run first.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.menu_frame, new LeftCompanyFragment()).commit();

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setMode(0);// 设置左右滑菜单
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(null);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);//设置菜单宽度
        sm.setFadeDegree(0.35f);//设置淡入淡出的比例
        sm.setTouchModeAbove(1);//设置触摸屏幕的模式
        sm.setBehindScrollScale(0.0f);//设置滑动时拖拽效果
    }

    private void init() {
        List<Fragment> combList = new ArrayList<Fragment>();
        combList.add(new CompanyOneFragment());

        FragmentManager fm = getSupportFragmentManager();
        // The adapter gets the fragment manager and a list with one fragment, so the pager has a
        // single page.
        fragmentPagerAdapter = new ViewPagerAdapter(fm, combList);
        viewpage.setAdapter(fragmentPagerAdapter);//给ViewPager设置适配器
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//退出键
        boolean bReturn;
        // Back finishes this activity with no exit animation and returns true, so the default back
        // handling does not run as well; any exception during finish is ignored. Every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception ex) {
            }
            // 已处理
            bReturn = true;
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }

    @Event(value = {R.id.img_back}, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Opens or closes the side menu, then broadcasts the REF_LeftCompanyFragmentView
                // action to any receiver registered for it.
                toggle();
                Intent mIntent=new Intent("REF_LeftCompanyFragmentView");
                sendBroadcast(mIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
