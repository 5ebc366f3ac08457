/*
 * Adds a grey clear square as the right compound drawable whenever the text is non-empty. A tap
 * released over the right padding strip empties the field, and the emptied text hides the square
 * again.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear control at its right end, shown while it holds text.
 */
public class ClearEditText extends EditText {
    private Drawable clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ColorDrawable has no size of its own, and setCompoundDrawables uses the drawable's
        // bounds, so the 32x32 pixel bounds must be set here.
        clear = new ColorDrawable(0xFFBDBDBD);
        clear.setBounds(0, 0, 32, 32);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text given in XML is applied by the super constructor before this watcher
                // exists, so the square first appears on the next edit.
                showClear(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showClear(boolean show) {
        setCompoundDrawables(null, null, show ? clear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. The hit area is everything right of width minus the total
        // right padding, which includes the drawable.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        // The event still reaches EditText, so normal cursor handling and focus happen on the same
        // tap.
        return super.onTouchEvent(event);
    }
}
