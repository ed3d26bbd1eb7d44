/*
 * Stand-in for ByteDance AppLog (not served by any registry): it keeps its config and the user id, and sends nothing.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppLog {
    private static InitConfig config;
    private static String userUniqueId;

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
        log("user " + userUniqueId);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    static void log(String message) {
        if (config != null && config.logEnable) {
            Log.d("AppLog", message);
        }
    }
}
