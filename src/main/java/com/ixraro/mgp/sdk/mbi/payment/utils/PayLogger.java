/*
 * Writes to Android's Log under the single tag MGP_PAYMENT. All methods stay silent until
 * setDebugLog(true) sets the shared static flag, which is false by default; String.valueOf prints
 * a null message as "null" instead of failing.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.util.Log;

/** The payment module's log, printed only while setDebugLog(true). */
public class PayLogger {
    private static final String TAG = "MGP_PAYMENT";
    private static boolean debug;

    public static void setDebugLog(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String msg) {
        if (debug) Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        if (debug) Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        if (debug) Log.e(TAG, String.valueOf(t), t);
    }
}
