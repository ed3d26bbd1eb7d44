/*
 * Wraps android.util.Log under one tag. The static flag starts false, and each call checks it, so
 * output follows the latest setDebugLog value.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.util.Log;

/** The real-name module's log, printed only while setDebugLog(true). */
public class AuthLogger {
    private static final String TAG = "MGP_AUTH";
    private static boolean debug;

    public static void setDebugLog(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String msg) {
        // String.valueOf prints a null message as the text "null".
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }
}
