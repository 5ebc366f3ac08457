package com.meldabex.qutoujianli.mode;

/**
 * 标签: -1 means "not set" for the sizes and colours (see TabAdapter).
 */
public class TabMode {
    String title;
    /**
     * -1 as an ARGB int is opaque white, so white cannot be given for the colours. It reads as
     * unset, like the one-argument constructor leaves all four.
     */
    int size = -1;
    int selectSize = -1;
    int normalColor = -1;
    int selectColor = -1;

    public TabMode(String title) {
        this.title = title;
    }

    /**
     * TabAdapter paints the chosen tab in normalColor and the others in selectColor.
     */
    public TabMode(String title, int selectColor, int normalColor) {
        this.title = title;
        this.selectColor = selectColor;
        this.normalColor = normalColor;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    public int getSelectSize() {
        return selectSize;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectColor() {
        return selectColor;
    }
}
