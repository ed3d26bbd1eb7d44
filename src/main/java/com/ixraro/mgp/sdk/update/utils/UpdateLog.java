/*
 * Log output of the update module through android.util.Log, only while the switch set by
 * PlatformConfig through setDebugLog is on.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.util.Log;

public class UpdateLog {

    private static final String TAG = "UpdateSDK";
    private static boolean isDebug = false;

    public static void setDebugLog(boolean debug) {
        isDebug = debug;
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
