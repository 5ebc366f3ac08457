/*
 * One resume a company received for a post. It holds the ids of the entry, the applicant and the
 * job, along with the applicant's name, school, wanted position, self description, address and
 * education, and a salary code. Education is text here, unlike PostBean's int code. Only status
 * and type have setters, so these two can change in place after loading.
 */
package com.meldabex.qutoujianli.mode.result;

import java.io.Serializable;

/**
 * 企业收到的简历: status 1 when collected, type is the mark 0-3
 */
public class ResSelfJobMode implements Serializable {
    int id;
    int memberId;
    int jobId;
    int status;
    int type;
    String name;
    String school;
    String position;
    String selfContext;
    String address;
    String education;
    int salary;

    public int getId() {
        return id;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getJobId() {
        return jobId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getPosition() {
        return position;
    }

    public String getSelfContext() {
        return selfContext;
    }

    public String getAddress() {
        return address;
    }

    public String getEducation() {
        return education;
    }

    public int getSalary() {
        return salary;
    }
}
