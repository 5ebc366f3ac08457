package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view over one content view (setView); as it scrolls it reports an alpha from 0 at the
 * top to 255 a screen's quarter down, for a title bar that fades in. It has no pull to refresh
 * or pull to load: its callers switch both off.
 */
public class XScrollView extends ScrollView {
    private onColorChange mOnColorChange;

    public interface onColorChange {
        void alphaColor(int color);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(View view) {
        // A ScrollView holds one child, so the old one is removed first.
        removeAllViews();
        addView(view);
    }

    public void setOnColorChange(onColorChange onColorChange) {
        this.mOnColorChange = onColorChange;
    }

    /**
     * Empty: this view has no pull actions to switch.
     */
    public void setPullRefreshEnable(boolean enable) {
    }

    public void setPullLoadEnable(boolean enable) {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnColorChange != null) {
            // At least 1 to avoid division by zero. Example: 2000 px height gives range 500, so
            // t=250 gives 127 and t≥500 gives 255.
            int range = Math.max(1, getResources().getDisplayMetrics().heightPixels / 4);
            mOnColorChange.alphaColor(Math.min(255, t * 255 / range));
        }
    }
}
