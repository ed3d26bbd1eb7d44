package com.ixraro.mgp.sdk.permissions.utils;

/** The permissions module's log switch. */
public class PermissionLog {
    private static boolean debug;

    public static void setDebugLog(boolean isDebug) {
        debug = isDebug;
    }
}
