/*
 * Stand-in for the CrashSight crash-report SDK (not served by any registry): it keeps the server URL, app id and user
 * id, and with a UserStrategy it catches uncaught exceptions, hands them to the callback of the latest init's strategy,
 * then to the handler that was there before; a later init replaces the strategy rather than adding a handler.
 */
package com.uqm.crashsight.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    private static String serverUrl;
    private static String appId;
    private static String userId;
    private static UserStrategy userStrategy;

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static void initCrashReport(Context context, String id, boolean debug) {
        initCrashReport(context, id, debug, null);
    }

    public static void initCrashReport(Context context, String id, boolean debug, UserStrategy strategy) {
        appId = id;
        if (strategy == null || strategy.callback == null) {
            return;
        }
        boolean installed = userStrategy != null;
        userStrategy = strategy;
        if (installed) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                String stack = android.util.Log.getStackTraceString(e);
                userStrategy.callback.onCrashHandleStart(0, e.getClass().getName(), String.valueOf(e.getMessage()), stack);
                userStrategy.callback.onCrashHandleStart2GetExtraDatas(0, e.getClass().getName(), String.valueOf(e.getMessage()), stack);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static class UserStrategy {
        private CrashHandleCallback callback;

        public UserStrategy(Context context) {
        }

        public UserStrategy setCrashHandleCallback(CrashHandleCallback callback) {
            this.callback = callback;
            return this;
        }
    }

    public static class CrashHandleCallback {
        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
