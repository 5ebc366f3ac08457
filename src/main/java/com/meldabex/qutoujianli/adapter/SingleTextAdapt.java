/*
 * Shows a list of strings as centred TextViews built in code, with no layout file; each row's
 * position also serves as its id.
 */
package com.meldabex.qutoujianli.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text a row.
 */
public class SingleTextAdapt extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public SingleTextAdapt(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, and gravity, padding and text are all set again below, so
        // nothing carries over from another row. The cast holds because this adapter only hands
        // out TextViews.
        TextView textView = convertView == null ? new TextView(mContext) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 32, 0, 32);
        textView.setText(mList.get(position));
        return textView;
    }
}
