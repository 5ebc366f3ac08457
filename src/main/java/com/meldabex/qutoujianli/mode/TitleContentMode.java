/*
 * One settings row: title and content text, divider and right-hand marker flags, and a background
 * colour. Only title and bgColor have setters; the other fields start as null or false.
 */
package com.meldabex.qutoujianli.mode;

/**
 * 设置列表的一行: a bgColor of 0 keeps the row's own background.
 */
public class TitleContentMode {
    String title;
    String content;
    boolean showLine;
    boolean showRight;
    int bgColor;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public boolean isShowRight() {
        return showRight;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
