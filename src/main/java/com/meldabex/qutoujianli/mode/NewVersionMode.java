package com.meldabex.qutoujianli.mode;

import java.io.Serializable;

/**
 * 新版本: download address and release notes
 */
public class NewVersionMode implements Serializable {
    String url;
    String content;

    /**
     * Field names match the JSON keys. A renamed field is left null.
     */
    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }
}
