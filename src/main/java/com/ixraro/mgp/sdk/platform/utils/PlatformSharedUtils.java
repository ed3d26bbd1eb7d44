/*
 * Reads and writes the privacy version, the permission state and the device id in one private
 * SharedPreferences file named by SHARED_NAME. Reads of the device id go through SecurityPrefs,
 * while writes go straight to this file under DEVICE_ID. Writes use apply, which updates memory at
 * once and saves to disk in the background.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixraro.mgp.sdk.security.utils.SecurityPrefs;

/** The platform's values in the common prefs file that SecurityPrefs reads the device id from. */
public class PlatformSharedUtils {
    private static final String SHARED_NAME = "MGP_COMMON_SHARED_NAME";
    private static final String DEVICE_ID = "MGP_COMMON_DEVICE_ID";
    private static final String PRIVACY_VERSION = "MGP_COMMON_PRIVACY_VERSION";
    private static final String PERMISSION_STATE = "MGP_COMMON_PERMISSION_STATE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static String getDeviceId(Context context) {
        return SecurityPrefs.getDeviceId(context);
    }

    /**
     * Package-private, so callers outside this package cannot overwrite the id;
     * PlatformUtils.getLocalDeviceId uses it to store a newly made one.
     */
    static void setDeviceId(Context context, String deviceId) {
        prefs(context).edit().putString(DEVICE_ID, deviceId).apply();
    }

    public static String getPrivacyVersion(Context context) {
        // An empty string means no version has been stored yet.
        return prefs(context).getString(PRIVACY_VERSION, "");
    }

    public static void setPrivacyVersion(Context context, String version) {
        prefs(context).edit().putString(PRIVACY_VERSION, version).apply();
    }

    public static boolean getPermissionState(Context context) {
        // false until setPermissionState has stored a value.
        return prefs(context).getBoolean(PERMISSION_STATE, false);
    }

    public static void setPermissionState(Context context, boolean state) {
        prefs(context).edit().putBoolean(PERMISSION_STATE, state).apply();
    }
}
