/*
 * Shows a company's job management as two swipeable pages, posted jobs and received resumes, under
 * a two-label tab bar. The pager and the tab bar are kept in step both ways: swiping selects the
 * matching tab, and tapping a tab moves the pager to that page. The page position is the shared
 * key, so the order of the fragments and the order of the tab labels must match.
 */
package com.meldabex.qutoujianli.activity.company;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewPagerAdapter;
import com.meldabex.qutoujianli.fragment.ReceivedResumeFragment;
import com.meldabex.qutoujianli.mode.TabMode;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.ViewSelectTab;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业招聘列表
 */
public class CompanyPostManageActivity extends FragmentActivity {

    private ViewPagerAdapter adapter;
    private ViewSelectTab tab;
    private ViewPager post_manage_viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and initTop and initView run after it, both
        // relying on views from that layout.
        setContentView(R.layout.activity_company_post_manage);
        super.onCreate(savedInstanceState);
        initTop();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Page 0 is PostListActivity and page 1 is ReceivedResumeFragment, lined up with the labels
     * 发布职位 and 收到简历 added to mList further down.
     */
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PostListActivity());
        fragmentList.add(new ReceivedResumeFragment());
        tab = (ViewSelectTab) findViewById(R.id.tab);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        post_manage_viewpager = (ViewPager) findViewById(R.id.post_manage_viewpager);
        post_manage_viewpager.setAdapter(adapter);
        post_manage_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection is acted on; scroll progress and scroll state changes are
                // ignored.
                tab.setSelectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        List<TabMode> mList = new ArrayList<>();
        mList.add(new TabMode("发布职位"));
        mList.add(new TabMode("收到简历"));
        tab.setmList(mList);
        tab.init(this, new ViewSelectTab.CallBackInterface() {
            @Override
            public void callBackFunction(int data) {
                LogUtils.LOGE("选择了:" + String.valueOf(data));
                // Passing false switches pages without the slide animation; data is the tapped
                // tab's index and is used directly as the page index.
                post_manage_viewpager.setCurrentItem(data, false);
            }
        });
    }

    private void initTop() {
        ViewSetTop viewSetTop = (ViewSetTop) findViewById(R.id.viewSetTop);
        viewSetTop.setTitle("职位管理");
        viewSetTop.setClickBack(new ViewSetTop.CallBackInterface() {
            @Override
            public void callBackFunction(View view) {
                switch (view.getId()) {
                    // Only the left area closes this screen; other ids on the title bar fall
                    // through.
                    case R.id.lineLeft:
                        finish();
                        break;
                }
            }
        });
    }
}
