/*
 * Shows a titled screen whose ViewPager holds four message fragments and keeps a ViewSelectTab
 * strip in step with it. onCreate injects the annotated views, then initTop sets up the top bar,
 * whose left button closes the activity, and init wires the pager and the tabs. Swiping reports
 * the new page index to the tab strip, and tapping a tab moves the pager to that index. The
 * fragment list and the tab list are therefore matched by position and must keep the same length
 * and order.
 */
package com.meldabex.qutoujianli.activity.me;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewPagerAdapter;
import com.meldabex.qutoujianli.fragment.me.MessageFourFragment;
import com.meldabex.qutoujianli.fragment.me.MessageOneFragment;
import com.meldabex.qutoujianli.fragment.me.MessageThreeFragment;
import com.meldabex.qutoujianli.fragment.me.MessageTwoFragment;
import com.meldabex.qutoujianli.mode.TabMode;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.ViewSelectTab;
import com.meldabex.qutoujianli.view.ViewSetTop;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageCenterActivity extends FragmentActivity {

    private Activity mActivity;
    @ViewInject(R.id.viewSetTop)
    public ViewSetTop viewSetTop;
    @ViewInject(R.id.lineAll)
    public LinearLayout lineAll;
    @ViewInject(R.id.viewPager)
    public ViewPager viewpage;
    @ViewInject(R.id.viewSelectTab)
    public ViewSelectTab viewSelectTab;

    private FragmentPagerAdapter adapter;
    private TabMode tabMode;
    private List<TabMode> mList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        mActivity = this;
        try {
            // Injection fills the @ViewInject fields. A failure is only printed, and initTop and
            // init then run, since both use the injected views, with any unfilled field still
            // null.
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initTop();
        init();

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

    private void initTop(){

        viewSetTop.setTitle("消息中心");
        viewSetTop.setAllBgColor(getResources().getColor(R.color.top_title_bg_color));
        viewSetTop.setLeftVisible(true);
        viewSetTop.setRightVisible(false);
        viewSetTop.showTxtLineHint(true);
        // Only lineLeft acts, finishing the activity; lineRight just logs, and the right button is
        // hidden above.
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

    private void init(){

        // The order fixes the page positions: 0 MessageOneFragment, 1 MessageTwoFragment, 2
        // MessageFourFragment, 3 MessageThreeFragment. The tab at each index in mList below labels
        // the page at that same index.
        List<Fragment> list = new ArrayList<>();
        list.add(new MessageOneFragment());
        list.add(new MessageTwoFragment());
        list.add(new MessageFourFragment());
        list.add(new MessageThreeFragment());

        FragmentManager fm = getSupportFragmentManager();
        adapter = new ViewPagerAdapter(fm, list);
        viewpage.setAdapter(adapter);
        // This is the pager-to-tab side of the sync. Only onPageSelected acts, passing the
        // selected index straight to the tab strip; for example, swiping to page 2 selects the
        // third tab.
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                LogUtils.LOGE("Viewpage选择了:"+String.valueOf(i));
               viewSelectTab.setSelectItem(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // There are four tabs, one per fragment above, each built from its label and the same pair
        // of color resources. The list is handed to the strip before init is called with the click
        // callback.
        mList = new ArrayList<TabMode>();
        mList.add(new TabMode("全部", getResources().getColor(R.color.tabfalse), getResources().getColor(R.color.all_title)));
        mList.add(new TabMode("面试", getResources().getColor(R.color.tabfalse), getResources().getColor(R.color.all_title)));
        mList.add(new TabMode("待沟通", getResources().getColor(R.color.tabfalse), getResources().getColor(R.color.all_title)));
        mList.add(new TabMode("不合适", getResources().getColor(R.color.tabfalse), getResources().getColor(R.color.all_title)));
        viewSelectTab.setmList(mList);
        viewSelectTab.init(mActivity, new ViewSelectTab.CallBackInterface() {
            @Override
            public void callBackFunction(int i) {

                LogUtils.LOGE("选择了:"+String.valueOf(i));
                // This is the tab-to-pager side. Passing false switches pages without the smooth
                // scroll animation; when the page actually changes, onPageSelected fires and
                // selects the same tab again.
                viewpage.setCurrentItem(i,false);
            }
        });

    }

}
