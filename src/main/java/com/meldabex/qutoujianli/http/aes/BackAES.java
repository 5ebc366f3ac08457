package com.meldabex.qutoujianli.http.aes;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The tokenId header's encoding: AES (ECB, PKCS5) with the 16-byte key, as Base64 text.
 */
public class BackAES {

    public static byte[] encrypt(String content, String key, int type) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 UTF-8 bytes, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        // NO_WRAP keeps the Base64 on one line, as a header value needs.
        return Base64.encode(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
