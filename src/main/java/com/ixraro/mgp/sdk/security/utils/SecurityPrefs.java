/*
 * Static helpers over two private SharedPreferences files: one holds a request counter, the user
 * id and the OAID, the other holds the device id. Missing strings read as "" and missing numbers
 * as 0. Writes use apply, so they are queued and not yet on disk when the method returns.
 */
package com.ixraro.mgp.sdk.security.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SecurityPrefs {
    private static final String COMMON_SHARED_NAME = "IXRARO_CMBI_SHARED_NAME";
    private static final String MGP_COMMON_SHARED_NAME = "MGP_COMMON_SHARED_NAME";
    private static final String REQUEST_NUMBER = "number";
    private static final String APP_USERID = "userid";
    private static final String IXRARO_CMBI_OAID = "CMBI_OAID";
    private static final String MGP_COMMON_DEVICE_ID = "MGP_COMMON_DEVICE_ID";

    // 计数加一，返回加一之前的值
    public static long nextRequestNumber(Context context)
    {
        // The counter starts at 0: the first call returns 0 and stores 1, the next returns 1.
        SharedPreferences preferences = context.getSharedPreferences(COMMON_SHARED_NAME, Context.MODE_PRIVATE);
        long number = preferences.getLong(REQUEST_NUMBER, 0);
        preferences.edit().putLong(REQUEST_NUMBER, number + 1).apply();
        return number;
    }

    /**
     * Stored in the same file as the counter and the OAID.
     */
    public static void saveUserId(Context context, String userId)
    {
        SharedPreferences preferences = context.getSharedPreferences(COMMON_SHARED_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(APP_USERID, userId).apply();
    }

    /**
     * Returns "" when nothing is stored, which GatewayParamsBuilder treats as not yet loaded.
     */
    public static String getOaid(Context context){
        SharedPreferences preferences = context.getSharedPreferences(COMMON_SHARED_NAME, Context.MODE_PRIVATE);
        return preferences.getString(IXRARO_CMBI_OAID, "");
    }

    public static String getUserId(Context context)
    {
        SharedPreferences preferences = context.getSharedPreferences(COMMON_SHARED_NAME, Context.MODE_PRIVATE);
        return preferences.getString(APP_USERID, "");
    }

    /**
     * Reads from the second preferences file, not the one the other methods use.
     */
    public static String getDeviceId(Context context){
        SharedPreferences preferences = context.getSharedPreferences(MGP_COMMON_SHARED_NAME, Context.MODE_PRIVATE);
        return preferences.getString(MGP_COMMON_DEVICE_ID, "");
    }
}
