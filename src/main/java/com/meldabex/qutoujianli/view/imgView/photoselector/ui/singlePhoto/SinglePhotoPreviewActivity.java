/*
 * Builds one ImageView for each PhotoModel in the "photos" extra and loads each from its path. It
 * places them in a ViewPager and opens at the "position" extra, or at 0 when that is absent.
 */
package com.meldabex.qutoujianli.view.imgView.photoselector.ui.singlePhoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.meldabex.qutoujianli.adapter.ViewPagerViewAdapter;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;
import com.meldabex.qutoujianli.view.imgView.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览: pages of the "photos" list, starting at "position".
 */
public class SinglePhotoPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must hold a list of PhotoModel. If it is missing the loop throws, and an empty
        // list gives an empty pager.
        List<PhotoModel> photos = (List<PhotoModel>) getIntent().getSerializableExtra("photos");
        List<View> views = new ArrayList<>();
        for (PhotoModel photo : photos) {
            ImageView imageView = new ImageView(this);
            // Loads by the stored path, since a bitmap does not survive serialisation through the
            // intent.
            ImgLoadUtil.setImgPath(photo.getOriginalPath(), imageView);
            views.add(imageView);
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new ViewPagerViewAdapter(views, null, this));
        // An index past the last page is clamped by ViewPager to the last one.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        setContentView(viewPager);
    }
}
