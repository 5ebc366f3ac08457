/*
 * Sets up and uses Universal Image Loader. The init methods create the loader, the display options
 * or the resources only when given null, and otherwise return what they were given. The display
 * methods load a url into an ImageView with AppApplication's loader and options.
 */
package com.meldabex.qutoujianli.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.AppApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载 (Universal Image Loader)
 */
public class ImgLoadUtil {

    public static ImageLoader initImageLoader(ImageLoader imageLoader, Context context) {
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(new ImageLoaderConfiguration.Builder(context).build());
        }
        return imageLoader;
    }

    public static DisplayImageOptions initDisplayImageOptions(DisplayImageOptions options, Context context) {
        if (options == null) {
            // Both a failed load and an empty url show ic_picture_loadfailed; images are cached in
            // memory and on disk.
            options = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.ic_picture_loadfailed)
                    .showImageForEmptyUri(R.drawable.ic_picture_loadfailed)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }

    public static Resources initResources(Resources resources, Context context) {
        return resources == null ? context.getResources() : resources;
    }

    public static void setImgPath(String url, ImageView imageView) {
        AppApplication.getImageLoader().displayImage(url, imageView, AppApplication.getOptions());
    }

    /**
     * For list rows: a recycled row whose tag already holds the url is not loaded again.
     */
    public static void setImgPathTAG(String url, ImageView imageView) {
        // The tag check skips reloading when a reused view already holds this url. url must not be
        // null, since equals is called on it.
        if (!url.equals(imageView.getTag())) {
            imageView.setTag(url);
            setImgPath(url, imageView);
        }
    }
}
