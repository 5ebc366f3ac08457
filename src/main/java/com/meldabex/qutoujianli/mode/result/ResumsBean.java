/*
 * One resume entry, whose String type says which kind it is. The same fields also carry a work
 * intention through position, address, salary and worktime. Because type is a String, it must be
 * compared with text such as "1", not with a number.
 */
package com.meldabex.qutoujianli.mode.result;

import java.io.Serializable;

/**
 * 简历条目 (type 1 education, 2 award, 3 campus experience, 4 practice) or a work intention
 */
public class ResumsBean implements Serializable {
    int id;
    String type;
    String tel;
    String title;
    String school;
    String subject;
    /**
     * Education and salary are int codes, unlike type.
     */
    int education;
    String context;
    String starttime;
    String endtime;
    String position;
    String address;
    int salary;
    int worktime;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public String getSchool() {
        return school;
    }

    public String getSubject() {
        return subject;
    }

    public int getEducation() {
        return education;
    }

    public String getContext() {
        return context;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPosition() {
        return position;
    }

    public String getAddress() {
        return address;
    }

    public int getSalary() {
        return salary;
    }

    public int getWorktime() {
        return worktime;
    }
}
