/*
 * One page of job posts: that page's items in result, and a total count in totalSize.
 */
package com.meldabex.qutoujianli.mode.result;

import java.util.List;
import java.io.Serializable;

/**
 * 分页结果
 */
public class ResJob implements Serializable {
    List<PostBean> result;
    int totalSize;

    public List<PostBean> getResult() {
        return result;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
