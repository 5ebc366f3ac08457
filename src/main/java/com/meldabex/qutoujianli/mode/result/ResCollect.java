/*
 * One page of saved or applied posts: that page's items in result, and a total count in totalSize.
 */
package com.meldabex.qutoujianli.mode.result;

import java.util.List;
import java.io.Serializable;

/**
 * 分页结果
 */
public class ResCollect implements Serializable {
    List<ResCollectMode> result;
    int totalSize;

    public List<ResCollectMode> getResult() {
        return result;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
