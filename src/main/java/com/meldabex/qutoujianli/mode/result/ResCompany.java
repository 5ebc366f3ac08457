/*
 * One page of companies: that page's items in result, and a total count in totalSize.
 */
package com.meldabex.qutoujianli.mode.result;

import java.util.List;
import java.io.Serializable;

/**
 * 分页结果
 */
public class ResCompany implements Serializable {
    List<ResCompanyMode> result;
    int totalSize;

    public List<ResCompanyMode> getResult() {
        return result;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
