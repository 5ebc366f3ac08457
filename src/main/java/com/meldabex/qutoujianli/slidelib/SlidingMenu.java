package com.meldabex.qutoujianli.slidelib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu behind the content: showing the menu slides the content aside, leaving behindOffset of
 * it in view; a tap on that part shows the content again.
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout mBehind;
    private final FrameLayout mAbove;
    private int mBehindOffset;
    private boolean mMenuShowing;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBehind = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        // The menu starts hidden. It is added first so it lies beneath the content.
        mBehind.setVisibility(GONE);
        addView(mBehind, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mAbove, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAbove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        // setOnClickListener made the frame clickable. It is switched off so the frame takes taps
        // only while the menu shows.
        mAbove.setClickable(false);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view);
    }

    public void setMenu(View view) {
        mBehind.removeAllViews();
        mBehind.addView(view);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        mBehind.setVisibility(VISIBLE);
        // The right padding keeps the menu out of the strip the content still covers. For example,
        // width 1080 and offset 200 move the content 880, and the menu fills 0 to 880.
        mBehind.setPadding(0, 0, mBehindOffset, 0);
        // Call after layout, since getWidth is 0 before that.
        mAbove.setTranslationX(getWidth() - mBehindOffset);
        mAbove.setClickable(true);
    }

    public void showContent() {
        mMenuShowing = false;
        mAbove.setTranslationX(0);
        mAbove.setClickable(false);
        // Hiding the menu stops it drawing or taking touches behind the content.
        mBehind.setVisibility(GONE);
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /*
     * This menu has one side (mode 0, left), opens and closes at once without a fade or a shadow,
     * is opened by its button rather than by a swipe, and stays still while the content moves
     * (scroll scale 0): the settings below are those, so they change nothing.
     */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(Drawable drawable) {
    }

    public void setBehindOffsetRes(int resId) {
        // Until this is called the offset is 0, and showing the menu slides the content fully off
        // screen.
        mBehindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setBehindScrollScale(float scale) {
    }
}
