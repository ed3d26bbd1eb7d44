/*
 * Static logging front for the account module: every method checks one shared enabled flag, which
 * starts false, and sends the text through android.util.Log, under MGP_ACCOUNT unless a tag is
 * given.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.util.Log;

/** The account module's log, printed only while setLogEnabled(true). */
public class AccountLog {
    private static final String TAG = "MGP_ACCOUNT";
    private static boolean enabled;

    public static void setLogEnabled(boolean enable) {
        enabled = enable;
    }

    public static void verbose(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives a null
        // message.
        if (enabled) Log.v(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        if (enabled) Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        // Passing t as the third argument makes Log print its stack trace as well.
        if (enabled) Log.e(TAG, String.valueOf(t), t);
    }
}
