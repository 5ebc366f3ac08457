package com.meldabex.qutoujianli.mode.result;

/**
 * 收藏或投递的职位: the post with the job's id and name, its company and when it was sent.
 */
public class ResCollectMode extends PostBean {
    /**
     * jobId and jobName are separate from the inherited id and name, so both pairs may be filled.
     */
    int jobId;
    String jobName;
    String companyName;
    String jobTime;
    String handlRato;

    public int getJobId() {
        return jobId;
    }

    public String getJobName() {
        return jobName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getJobTime() {
        return jobTime;
    }

    public String getHandlRato() {
        return handlRato;
    }
}
