/*
 * Stacks a larger title over a content line, both centred, with 48 pixels of padding above and
 * below. The setters only change their text and leave both views shown even when empty.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空页面: a title and a line of text shown when a list has nothing.
 */
public class ViewNone extends LinearLayout {
    private TextView txt_title;
    private TextView txt_content;

    public ViewNone(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setPadding(0, 48, 0, 48);
        txt_title = new TextView(context);
        txt_title.setTextSize(16);
        txt_content = new TextView(context);
        addView(txt_title);
        addView(txt_content);
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }
}
