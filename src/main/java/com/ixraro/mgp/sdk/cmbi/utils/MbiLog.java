/*
 * The analytics module's logger. d, e and i print through android.util.Log only while
 * setDebugLog(true) is on; dd and ee always print.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.util.Log;

public class MbiLog {

    private static final String TAG = "MBI";
    private static boolean debugLog = false;

    public static void setDebugLog(boolean isDebug) {
        debugLog = isDebug;
    }

    public static void d(String msg) {
        if (debugLog) {
            dd(msg);
        }
    }

    public static void e(String msg) {
        if (debugLog) {
            ee(msg);
        }
    }

    public static void i(String msg) {
        if (debugLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void dd(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void ee(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
