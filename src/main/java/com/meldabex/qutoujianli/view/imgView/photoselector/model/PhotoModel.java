/*
 * Serializable record of one picture: its path, a checked flag and a bitmap field left out of
 * serialisation.
 */
package com.meldabex.qutoujianli.view.imgView.photoselector.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 图片: its path, and its bitmap once loaded (not serialised).
 */
public class PhotoModel implements Serializable {
    private String originalPath;
    private boolean isChecked;
    /**
     * transient, so Java serialisation leaves the bitmap out and a deserialised copy has it null.
     * Only the path crosses that way.
     */
    private transient Bitmap bitmap;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
