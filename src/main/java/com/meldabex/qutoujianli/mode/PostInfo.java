/*
 * Wraps a company's list of posts; result stays null unless something fills it.
 */
package com.meldabex.qutoujianli.mode;

import com.meldabex.qutoujianli.mode.result.PostBean;
import java.util.List;
import java.io.Serializable;

/**
 * 企业的职位列表
 */
public class PostInfo implements Serializable {
    List<PostBean> result;

    public List<PostBean> getResult() {
        return result;
    }
}
