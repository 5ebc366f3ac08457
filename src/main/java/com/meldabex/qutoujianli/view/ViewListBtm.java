/*
 * A centred text row with 24 pixels of padding above and below, built in code with no attributes,
 * for the end of a list.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表底部: "loading more" footer.
 */
public class ViewListBtm extends LinearLayout {

    public ViewListBtm(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setText("正在加载更多...");
        textView.setPadding(0, 24, 0, 24);
        addView(textView);
    }
}
