/*
 * Wraps android.util.Log so that every tag gets the "dream---" prefix. Each method prints only
 * when LEVEL is at or below that method's level.
 */
package com.galvarix.dream.Utils;

import android.util.Log;

/**
 * 打印工具类.
 */
public class UtilLog {
    private static final String TAG = "dream---";

    private UtilLog() {
    }

    public final static int VERBOSE = 1;
    public final static int DEBUG = 2;
    public final static int INFO = 3;
    public final static int WARN = 4;
    public final static int ERROR = 5;
    public final static int NOTHING = 6;
    /**
     * With LEVEL at VERBOSE (1), all five methods below log. Setting LEVEL to NOTHING (6) silences
     * them all, since the highest level, ERROR, is 5.
     */
    public static final int LEVEL = VERBOSE;

    public static void v(String tag, String msg) {
        if (LEVEL <= VERBOSE) {
            // A tag of "Main" is printed as "dream---Main".
            Log.v(TAG + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LEVEL <= INFO) {
            Log.i(TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (LEVEL <= WARN) {
            Log.w(TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LEVEL <= ERROR) {
            Log.e(TAG + tag, msg);
        }
    }
}
