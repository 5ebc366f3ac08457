/*
 * A job seeker's profile as read-only fields: an id, name and nickname, gender as an int code, a
 * picture address, birth year, phone, email and a self description. All fields are ints or
 * Strings, so the whole object serializes along with them.
 */
package com.meldabex.qutoujianli.mode;

import java.io.Serializable;

/**
 * 求职者个人信息
 */
public class UserBean implements Serializable {
    int id;
    String name;
    String nickname;
    int gender;
    String imgurl;
    String birthyear;
    String phone;
    String email;
    String selfContext;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getGender() {
        return gender;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getBirthyear() {
        return birthyear;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getSelfContext() {
        return selfContext;
    }
}
