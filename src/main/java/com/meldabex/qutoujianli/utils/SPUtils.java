/*
 * Stores and reads values in the private share_data preferences file; each write commits at once.
 */
package com.meldabex.qutoujianli.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具: Strings and Booleans are stored (null removes the key), the type of the
 * default value picks the getter.
 */
public class SPUtils {
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Any other type is saved as its text, so an Integer 5 comes back from get as the
            // String "5".
            editor.putString(key, String.valueOf(object));
        }
        editor.commit();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sp(context).getBoolean(key, (Boolean) defaultObject);
        }
        // A non-Boolean default reads a String, and a null default gives the text "null" when the
        // key is absent. Reading a key stored as a Boolean this way throws ClassCastException.
        return sp(context).getString(key, String.valueOf(defaultObject));
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().commit();
    }
}
