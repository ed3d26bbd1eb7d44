/*
 * Log output of the downloader through android.util.Log, only while the switch set by
 * PlatformConfig through setDebugLog is on.
 */
package com.ixraro.mgp.sdk.downloader.utils;

import android.util.Log;

public class DownloadLog {

    private static final String TAG = "Downloader";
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
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }
}
