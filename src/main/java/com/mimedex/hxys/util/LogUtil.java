package com.mimedex.hxys.util;

import android.util.Log;

import com.mimedex.hxys.BuildConfig;

/**
 * Static logger under one tag. Debug and info output (d, debug, i, log, logPage) is written only
 * in debug builds; warnings and errors (w, warn, e, error) always are. A null message is logged
 * as "null" instead of making Log throw.
 */
public class LogUtil {

    private static final String TAG = "hxys";

    private static final boolean DEBUG = BuildConfig.DEBUG;

    private LogUtil() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        if (DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    /**
     * Page tracking: called with the page's simple class name when it comes to the front.
     */
    public static void logPage(String pageName) {
        i("page: " + pageName);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        w(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }
}
