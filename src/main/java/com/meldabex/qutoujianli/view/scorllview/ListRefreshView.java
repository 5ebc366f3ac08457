/*
 * Registers itself as its own scroll listener and reports the end of the list when a scroll comes
 * to rest. It does this only if the list is non-empty and its last row is in view.
 */
package com.meldabex.qutoujianli.view.scorllview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that calls its ScrollBottomListener when a scroll stops at the last row.
 */
public class ListRefreshView extends ListView implements AbsListView.OnScrollListener {
    private ScrollBottomListener scrollBottomListener;

    public interface ScrollBottomListener {
        void scrollBottom();
    }

    public ListRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any later setOnScrollListener on this list replaces this one and stops the bottom
        // reports.
        setOnScrollListener(this);
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on each stop at the end, so stopping there twice reports twice. getCount() > 0
        // keeps an empty list from matching -1.
        if (scrollState == SCROLL_STATE_IDLE && scrollBottomListener != null && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            scrollBottomListener.scrollBottom();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
