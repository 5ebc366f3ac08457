/*
 * One row of the side menu: its title, its icon, and two flags for whether the row draws a divider
 * line and a right-hand marker. All values are fixed at construction, since there are no setters.
 */
package com.meldabex.qutoujianli.mode;

import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单的一行
 */
public class SlideMode {
    String title;
    Drawable drawable;
    boolean showLine;
    boolean showRight;

    public SlideMode(String title, Drawable drawable, boolean showLine, boolean showRight) {
        this.title = title;
        this.drawable = drawable;
        this.showLine = showLine;
        this.showRight = showRight;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowRight() {
        return showRight;
    }
}
