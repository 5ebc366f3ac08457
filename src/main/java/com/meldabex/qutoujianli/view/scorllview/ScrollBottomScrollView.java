/*
 * Tells its listener when a downward scroll shows the bottom of the content.
 */
package com.meldabex.qutoujianli.view.scorllview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that calls its ScrollBottomListener when scrolled to the bottom.
 */
public class ScrollBottomScrollView extends ScrollView {
    private ScrollBottomListener scrollBottomListener;

    public interface ScrollBottomListener {
        void scrollBottom();
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only downward moves count. Example: with a 2000-pixel child in an 800-pixel view, it
        // fires once t reaches 1200. Scrolling up and back down fires again.
        if (scrollBottomListener != null && t > oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            scrollBottomListener.scrollBottom();
        }
    }
}
