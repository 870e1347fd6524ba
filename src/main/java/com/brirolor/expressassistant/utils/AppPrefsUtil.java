/*
 * Reads, writes and removes string values in one private SharedPreferences file, opening it by
 * name on every call.
 */
package com.brirolor.expressassistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences of the app, kept in one private preferences file.
 */
public class AppPrefsUtil {

    private static final String PREFS_NAME = "app_prefs";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        // def is returned when the key is absent.
        return getPrefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        // commit() writes synchronously, so the value is stored before this method returns.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).commit();
    }
}
