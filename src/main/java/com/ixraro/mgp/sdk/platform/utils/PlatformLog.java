/*
 * Each method writes to android.util.Log only while the static debug flag is set; otherwise calls
 * do nothing. Messages pass through String.valueOf, so a null message prints as "null".
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.util.Log;

/** The platform layer's log, printed only while setDebugLog(true). */
public class PlatformLog {
    private static final String TAG = "MGP_PLATFORM";
    private static boolean debug;

    public static void setDebugLog(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        if (debug) Log.e(TAG, String.valueOf(t), t);
    }
}
