/*
 * Builds a vertical block of two TextViews, title over content. A click anywhere on the block
 * flips open and applies either no line limit or maxLine to the content. maxLine and open together
 * decide the limit, so setContentMaxLine and the click handler both apply the same rule.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 详情块: a title (left or centred) over a text that starts limited to setContentMaxLine lines;
 * a tap shows it whole, and another folds it again.
 */
public class ViewDetailPush extends LinearLayout {
    private TextView txt_title;
    private TextView txt_content;
    /**
     * The default of Integer.MAX_VALUE means no limit until setContentMaxLine is called.
     */
    private int maxLine = Integer.MAX_VALUE;
    /**
     * Starts folded. A first tap sets open to true and lifts the limit.
     */
    private boolean open = false;

    public ViewDetailPush(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setPadding(24, 16, 24, 16);
        txt_title = new TextView(context);
        txt_title.setTextSize(16);
        txt_content = new TextView(context);
        addView(txt_title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(txt_content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open = !open;
                // The children are plain TextViews that take no clicks, so taps on title or text
                // also reach this listener.
                txt_content.setMaxLines(open ? Integer.MAX_VALUE : maxLine);
            }
        });
    }

    public void setTitleLeft(String title) {
        txt_title.setGravity(Gravity.LEFT);
        txt_title.setText(title);
    }

    public void setTitleCenter(String title) {
        txt_title.setGravity(Gravity.CENTER_HORIZONTAL);
        txt_title.setText(title);
    }

    public void setContent(String content) {
        txt_content.setText(content);
    }

    public void setContentMaxLine(int line) {
        maxLine = line;
        // Honours the current state: while open, a new limit is only stored and takes effect on
        // the next fold.
        txt_content.setMaxLines(open ? Integer.MAX_VALUE : maxLine);
    }
}
