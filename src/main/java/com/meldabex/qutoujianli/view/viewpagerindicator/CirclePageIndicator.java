/*
 * Draws the dots from the pager's page count. The filled dot is mCurrentPage, which pager
 * callbacks keep up to date. Taps are turned into a dot index and passed to ChangeItem, but the
 * pager is not moved from here. setViewPager must be called before anything draws, since no pager
 * means zero dots.
 */
package com.meldabex.qutoujianli.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A dot per page of the ViewPager, the current one filled; a tapped dot reports its index
 * through ChangeItem. With snap the dot moves when a page is chosen, else as the pager scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private ChangeItem mChangeItem;
    /**
     * With false, the dot follows the scroll as well as page selection. onPageSelected updates it
     * in both modes.
     */
    private boolean mSnap;
    private int mCurrentPage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface ChangeItem {
        void onChange(int nIndex);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp, so the dots get room even with a wrap-content height.
        setMinimumHeight((int) (24 * getResources().getDisplayMetrics().density));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // A ViewPager keeps one listener here, so this replaces any the caller set.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
    }

    public void setmChangeItem(ChangeItem changeItem) {
        mChangeItem = changeItem;
    }

    private int count() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        // Example: height 40 gives radius 10 and centres 40 apart. Three dots in a width of 200
        // start at (200 - 80) / 2 = 60, so the centres sit at 60, 100 and 140.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float left = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == mCurrentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            // Filled orange for the current page, grey outline for the rest.
            paint.setColor(i == mCurrentPage ? Color.rgb(255, 122, 31) : Color.GRAY);
            paint.setStrokeWidth(radius / 3);
            canvas.drawCircle(left + step * i, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0 && mChangeItem != null) {
            float step = getHeight();
            // Each dot owns a cell as wide as the view's height, with the cells centred. In the
            // example the cells start at (200 - 120) / 2 = 40, and a tap at x = 95 gives (95 - 40)
            // / 40 = 1, the middle dot.
            float left = (getWidth() - step * count) / 2f;
            int index = (int) ((event.getX() - left) / step);
            if (index >= 0 && index < count) {
                mChangeItem.onChange(index);
            }
        }
        // Taking every event is what delivers the ACTION_UP after its ACTION_DOWN.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!mSnap) {
            // The dot flips once the next page is more than half in view. Position 2 with offset
            // 0.6 shows dot 3.
            mCurrentPage = positionOffset > 0.5f ? position + 1 : position;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
