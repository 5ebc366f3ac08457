/*
 * A company's profile: id, full and short names, title and description, logo and background image
 * addresses, scale, finance and direction as int codes, and totaljob. totaljob is held as text,
 * not a number, so it must be parsed before any arithmetic.
 */
package com.meldabex.qutoujianli.mode.result;

import java.io.Serializable;

/**
 * 企业信息; totaljob is the number of open posts
 */
public class ResCompanyMode implements Serializable {
    int id;
    String name;
    String shortname;
    String title;
    String content;
    String imgurl;
    String backurl;
    int scale;
    int finance;
    int direction;
    String totaljob;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShortname() {
        return shortname;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getBackurl() {
        return backurl;
    }

    public int getScale() {
        return scale;
    }

    public int getFinance() {
        return finance;
    }

    public int getDirection() {
        return direction;
    }

    public String getTotaljob() {
        return totaljob;
    }
}
