package com.meldabex.qutoujianli.http.aes.recode;

/**
 * 加密类: AppApplication only constructs it.
 */
public class AES {
}
