package com.meldabex.qutoujianli.view.imgView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded image of a list row.
 */
public class SelectableRoundedImageView extends RoundImageView {

    /**
     * Same 12 dp corners as RoundImageView.
     */
    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
