/*
 * Serializable holder for three lists of resumes, work intentions and members; it only stores and
 * returns them, so any list may be null until its setter runs.
 */
package com.meldabex.qutoujianli.mode.result;

import com.meldabex.qutoujianli.mode.UserBean;

import java.io.Serializable;
import java.util.List;

public class ResumsCenterBean implements Serializable {
    List<ResumsBean> resums;
    /**
     * Holds ResumsBean items, like resums, but kept as a separate list.
     */
    List<ResumsBean> workIntention;
    List<UserBean> member;

    public List<ResumsBean> getResums() {
        return resums;
    }

    public void setResums(List<ResumsBean> resums) {
        this.resums = resums;
    }

    public List<ResumsBean> getWorkIntention() {
        return workIntention;
    }

    public void setWorkIntention(List<ResumsBean> workIntention) {
        this.workIntention = workIntention;
    }

    public List<UserBean> getMember() {
        return member;
    }

    public void setMember(List<UserBean> member) {
        this.member = member;
    }
}
