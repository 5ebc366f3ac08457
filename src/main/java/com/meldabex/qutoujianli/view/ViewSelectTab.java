/*
 * Shows the tabs as a one-row GridView with a TabAdapter cell for each TabMode. setmList must come
 * before init, which builds the adapter from that list. The grid gets one column per item and
 * starts on tab 0. Taps mark the tab, then pass its index to the caller.
 */
package com.meldabex.qutoujianli.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.meldabex.qutoujianli.adapter.TabAdapter;
import com.meldabex.qutoujianli.mode.TabMode;

import java.util.List;

/**
 * 标签栏: one TabAdapter cell per TabMode; a tapped tab is chosen and reported by its index.
 */
public class ViewSelectTab extends LinearLayout {
    private GridView gridView;
    private TabAdapter tabAdapter;
    private List<TabMode> mList;

    public interface CallBackInterface {
        void callBackFunction(int position);
    }

    public ViewSelectTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridView = new GridView(context);
        addView(gridView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setmList(List<TabMode> mList) {
        // Only stored. The grid is built from it in init, so a later call has no effect on an
        // existing adapter.
        this.mList = mList;
    }

    public void init(Activity activity, final CallBackInterface callBackInterface) {
        tabAdapter = new TabAdapter(activity, mList);
        // One column per entry puts every tab in one row. A null list makes this line throw.
        gridView.setNumColumns(mList.size());
        gridView.setAdapter(tabAdapter);
        // The first tab starts selected without calling the callback, which only fires on taps.
        setSelectItem(0);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tab before reporting it, so the callback sees the new selection
                // already drawn.
                setSelectItem(position);
                callBackInterface.callBackFunction(position);
            }
        });
    }

    public void setSelectItem(int position) {
        // Needs init first, since the adapter is null until then. Selecting from code does not
        // notify the callback.
        tabAdapter.setSelectItem(position);
        tabAdapter.notifyDataSetChanged();
    }
}
