/*
 * Formats the current local time as text, optionally cut to a leading prefix of the given length.
 */
package com.meldabex.qutoujianli.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    /**
     * yyyy-MM-dd HH:mm:ss
     * @param len
     * @return
     */
    public static String getNowTime(int len) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String strTime = formatter.format(curDate);
        // len 0 keeps all 19 characters. Otherwise it keeps the first len; 10 gives the yyyy-MM-dd
        // date, and a negative len or one above 19 throws StringIndexOutOfBoundsException.
        if (len != 0) {
            strTime = strTime.substring(0, len);
        }
        return strTime;
    }

    /**
     * yyyyMMddHHmmssSSS
     */
    public static String getNowTimeSSS(int len) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date curDate = new Date(System.currentTimeMillis());
        String strTime = formatter.format(curDate);
        // The full string is 17 characters; len 8 yields yyyyMMdd, and len above 17 throws.
        if (len != 0) {
            strTime = strTime.substring(0, len);
        }
        return strTime;
    }
}
