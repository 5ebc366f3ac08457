/*
 * A login reply, holding the tokenId and the account type, both as text.
 */
package com.meldabex.qutoujianli.mode.result;

import java.io.Serializable;

/**
 * 登录结果
 */
public class ResLoginMode implements Serializable {
    String tokenId;
    String type;

    public String getTokenId() {
        return tokenId;
    }

    public String getType() {
        return type;
    }
}
