/*
 * Draws an image clipped to a circle by giving the rounded clip a radius of half the shorter side.
 */
package com.meldabex.qutoujianli.view;

import android.content.Context;
import android.util.AttributeSet;

import com.meldabex.qutoujianli.view.imgView.RoundImageView;

/**
 * An ImageView drawn as a circle.
 */
public class CircleImageView extends RoundImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float radius() {
        // A 200x100 view gets radius 50: fully round ends. A square view gets a circle.
        return Math.min(getWidth(), getHeight()) / 2f;
    }
}
