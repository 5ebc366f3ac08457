/*
 * One page of received resumes: that page's items in result, and a total count in totalSize.
 */
package com.meldabex.qutoujianli.mode.result;

import java.util.List;
import java.io.Serializable;

/**
 * 分页结果
 */
public class ResSelfJob implements Serializable {
    List<ResSelfJobMode> result;
    int totalSize;

    public List<ResSelfJobMode> getResult() {
        return result;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
