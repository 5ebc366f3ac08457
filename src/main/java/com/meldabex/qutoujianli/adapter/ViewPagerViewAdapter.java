/*
 * Backs a ViewPager with a list of pre-built views, one page per view. Each view must be an
 * ImageView, and when an image list is given, its entry at the same index becomes that page's
 * picture.
 */
package com.meldabex.qutoujianli.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of the given image views, each showing its drawable where drawables are given.
 */
public class ViewPagerViewAdapter extends PagerAdapter {
    private List<View> views;
    private List<Integer> images;

    public ViewPagerViewAdapter(List<View> views, List<Integer> images, Activity activity) {
        this.views = views;
        this.images = images;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the view itself, since instantiateItem returns the view, so identity
        // decides the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = (ImageView) views.get(position);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null image list leaves each view's current picture in place; a non-null list needs at
        // least as many entries as there are views.
        if (images != null) {
            view.setImageResource(images.get(position));
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
