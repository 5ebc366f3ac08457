/*
 * Intro pager shown before login: it pages through the pics images with a CirclePageIndicator and
 * offers two text buttons that open company or user login and close this screen. Each picture gets
 * an empty ImageView in views and its resource id in images, and both lists go to
 * ViewPagerViewAdapter in the same order. Selections from the indicator pass through onChangeItem
 * to setCurView, which also makes the last picture open user login when tapped.
 */
package com.meldabex.qutoujianli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.adapter.ViewPagerViewAdapter;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.view.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StoryActivity extends Activity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Each entry becomes one page; the last index, pics.length - 1, is the page that gets the
     * tap-to-login listener.
     */
    private static final int[] pics = {
            R.drawable.bg1,
            R.drawable.bg2,
    };
    @ViewInject(R.id.indicator)
    CirclePageIndicator mIndicator;

    @ViewInject(R.id.lineAll)
    LinearLayout lineAll;
    @ViewInject(R.id.lineBtn)
    LinearLayout lineBtn;
    @ViewInject(R.id.txt_company)
    TextView txt_company;
    @ViewInject(R.id.txt_self)
    TextView txt_self;
    private ViewPager vp;
    private ViewPagerViewAdapter vpAdapter;
    /**
     * views and images are parallel lists: index i in both refers to pics[i].
     */
    private List<View> views;
    private List<Integer> images;
    private ImageView[] dots;
    private int currentIndex;
    private Animation mAnimationOn = null;
    private Animation mAnimationOff = null;
    private boolean bAnima = false;
    private int mIndex = 0;
    private boolean isListen = false;
    private Activity mActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_story);
        try {
            // Fills the indicator, layouts and text fields and binds onButtonClick; this must
            // happen before initDots, which uses mIndicator.
            x.view().inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mActivity = this;
        views = new ArrayList<View>();
        images = new ArrayList<Integer>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // 初始化引导图片列表
        for (int i = 0; i < pics.length; i++) {
            LogUtils.LOGE("位置:" + i);
            ImageView iv = new ImageView(this);
            views.add(iv);
            images.add(pics[i]);
        }
        // 初始化Adapter
        vp = (ViewPager) findViewById(R.id.viewpager);

        vpAdapter = new ViewPagerViewAdapter(views, images, mActivity);
        vp.setAdapter(vpAdapter);

        // 绑定回调
        vp.setOnPageChangeListener(this);
        // 初始化按钮上的小点

        initDots();
    }

    /**
     * Both buttons finish this screen after starting their login activity, so back from login does
     * not return to the intro.
     */
    @Event(value = {R.id.txt_company, R.id.txt_self}, type = View.OnClickListener.class)
    private void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.txt_company:
                LogUtils.LOGE(txt_company.getText().toString());
                startActivity(new Intent(this, CompanyLoginActivity.class));
                this.finish();
                break;
            case R.id.txt_self:
                LogUtils.LOGE(txt_self.getText().toString());
                startActivity(new Intent(this, UserLoginActivity.class));
                this.finish();
                break;
        }
    }

    private void initDots() {
        // The indicator is tied to the pager only once vp exists, and its change callback sends
        // each selection to setCurView.
        if (vp != null) {
            mIndicator.setViewPager(vp);
            mIndicator.setSnap(true);
            onChangeItem changeIem = new onChangeItem();
            mIndicator.setmChangeItem(changeIem);
        }
    }

    /**
     * 切换到指定的引导页
     */
    private void setCurView(int position) {
        // Out-of-range positions are ignored: with two pictures, 1 is accepted and is the last
        // page, while 2 or -1 return early and change nothing.
        if (position < 0 || position >= pics.length) {
            return;
        }
        // mIndex records the requested page; views.get(mIndex) below uses it to find the last
        // page's view.
        mIndex = position;

        // The listener is attached only when the last page is requested and isListen is false;
        // tapping that image opens user login and closes the guide.
        if (position == pics.length - 1 && !isListen) {
            views.get(mIndex).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    LogUtils.LOGE("点击");
                    startActivity(new Intent(mActivity, UserLoginActivity.class));
                    StoryActivity.this.finish();
                }
            });
        }
        vp.setCurrentItem(position);
    }

    private void setCurDot(int positon) {
    }

    // 当滑动状态改变时调用
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    // 当前页面被滑动时调用
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    // 当新的页面被选中时调用
    @Override
    public void onPageSelected(int arg0) {
        setCurDot(arg0);
    }

    @Override
    public void onClick(View v) {
        // Reads the clicked view's tag as an Integer page index and moves the pager to that page.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the pager's drawing cache.
        vp.destroyDrawingCache();
    }

    private class onChangeItem implements CirclePageIndicator.ChangeItem {
        @Override
        public void onChange(int nIndex) {
            try {
                // currentIndex mirrors the index reported by the indicator; an exception while
                // moving the pager is printed and that selection is dropped.
                currentIndex = nIndex;
                setCurView(currentIndex);
                LogUtils.LOGE("选择了第" + String.valueOf(nIndex));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
