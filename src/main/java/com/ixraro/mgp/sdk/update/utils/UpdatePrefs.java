/*
 * Stores the last update offer (version and download URL) and its "download completed" and
 * "pre-download cancelled" marks.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one private SharedPreferences file. An empty string or false means the value
 * has never been saved. The file is fetched again on every call and holds no state between calls.
 */
public class UpdatePrefs {
    private static final String UPDATE_SHARED_NAME = "IXRARO_UPDATE_SHARED_NAME";
    private static final String UPDATE_VERSION = "update_version";
    private static final String DOWNLOAD_URL = "download_url";
    private static final String DOWNLOAD_COMPLETED = "download_completed";
    private static final String PRE_DOWNLOAD_CANCELED = "pre_download_canceled";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        return context.getSharedPreferences(UPDATE_SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static String getUpdateVersion(Context context) {
        return prefs(context).getString(UPDATE_VERSION, "");
    }

    public static void saveUpdateVersion(Context context, String version) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a save already sees the new value.
        prefs(context).edit().putString(UPDATE_VERSION, version).apply();
    }

    public static String getDownloadUrl(Context context) {
        return prefs(context).getString(DOWNLOAD_URL, "");
    }

    public static void saveDownloadUrl(Context context, String url) {
        prefs(context).edit().putString(DOWNLOAD_URL, url).apply();
    }

    public static boolean isDownloadCompleted(Context context) {
        return prefs(context).getBoolean(DOWNLOAD_COMPLETED, false);
    }

    public static void saveDownloadCompleted(Context context, boolean completed) {
        // DownloadDialog sets this to true in onDownloadSuccess. Nothing in this class resets it
        // when a new URL or version is saved.
        prefs(context).edit().putBoolean(DOWNLOAD_COMPLETED, completed).apply();
    }

    public static boolean isPreDownloadCanceled(Context context) {
        return prefs(context).getBoolean(PRE_DOWNLOAD_CANCELED, false);
    }

    public static void savePreDownloadCanceled(Context context, boolean canceled) {
        // Stored separately from the completion mark, so both flags can be true at once.
        prefs(context).edit().putBoolean(PRE_DOWNLOAD_CANCELED, canceled).apply();
    }
}
