/*
 * One job post: salary and education as int codes, text for the description, address, district and
 * company description, and the saveStatus flag. Only companyContent and saveStatus have setters;
 * every other field is read-only.
 */
package com.meldabex.qutoujianli.mode.result;

import java.io.Serializable;

/**
 * 职位; saveStatus 1 when this user saved it
 */
public class PostBean implements Serializable {
    int id;
    String name;
    /**
     * These hold codes, not amounts; SelectDialogUtils.getWages and getEducation turn them into
     * text.
     */
    int salary;
    int education;
    String content;
    String address;
    String district;
    String companyContent;
    int saveStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSalary() {
        return salary;
    }

    public int getEducation() {
        return education;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getDistrict() {
        return district;
    }

    public String getCompanyContent() {
        return companyContent;
    }

    public void setCompanyContent(String companyContent) {
        this.companyContent = companyContent;
    }

    public int getSaveStatus() {
        return saveStatus;
    }

    public void setSaveStatus(int saveStatus) {
        this.saveStatus = saveStatus;
    }
}
