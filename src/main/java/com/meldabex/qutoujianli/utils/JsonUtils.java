package com.meldabex.qutoujianli.utils;

import com.google.gson.Gson;

/**
 * json解析工具
 */
public class JsonUtils {

    /**
     * Text that does not parse into the class gives null.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            // Gson gives null for null or empty json without throwing, so callers must check for
            // null either way.
            return new Gson().fromJson(json, cls);
        } catch (Exception e) {
            LogUtils.LOGE("JsonUtils", "json解析失败:" + json);
            return null;
        }
    }
}
