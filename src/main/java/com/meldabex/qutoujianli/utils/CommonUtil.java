/*
 * Static helpers for null-or-empty checks on strings, arrays, lists and objects, a URL pattern
 * test, and short or long toasts shown through the application context held in a static field.
 */
package com.meldabex.qutoujianli.utils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.meldabex.qutoujianli.base.AppApplication;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的工具类
 */
public class CommonUtil {
    /**
     * Set once when the class loads, from AppApplication.getInstance(); both toast helpers use it.
     */
    public static Context context = AppApplication.getInstance();
    public static Application APP;

    /**
     * Returns true only when str is non-null and non-empty. Example: "a" gives
     * true, while null and "" give false.
     */
    public static boolean strNotEmpty(String str) {
        return str!=null&&!str.equals("");
    }
    /**
     * The inverse of strNotEmpty: returns true for null or "".
     */
    public static boolean strIsEmpty(String str) {
        return str==null||str.equals("");
    }
    public static boolean strArrayNotEmpty(String []str) {
        // Null and zero-length arrays both give false.
        return str!=null&&str.length!=0;
    }
    public static boolean listNotEmpty(List list) {
        return list!=null&&list.size()!=0;
    }
    public static boolean bmpNotEmpty(Bitmap bitmap) {
        return bitmap!=null;
    }
    public static boolean viewNotEmpty(View view) {
        return view!=null;
    }
    public static boolean objNotEmpty(Object object) {
        return object!=null;
    }

    public static boolean isWeb(String url) {
        boolean tag = true;
        final String pattern1 = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?";
        try {
            Pattern pattern = Pattern.compile(pattern1);
            Matcher mat = pattern.matcher(url);
            if (mat.find()) {
            } else {
                tag = false;
            }
        } catch (Exception e) {
            // Any exception while compiling or matching, such as from a null url, yields false
            // instead of propagating.
            tag = false;
        }
        return tag;
    }


    public static void toMsg(String msg) {
        try {
            // A failed toast is only logged, never thrown to the caller.
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void toMsgLong(String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
