/*
 * A singleton reached through Holder.INSTANCE that uses its own file, separate from the account
 * module's. put stores strings only, and get reads a key back by the type of its default.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The real-name module's shared preferences. */
public class PreferenceUtils {
    private static final String FILE = "mgp_auth_prefs";

    public static class Holder {
        public static final PreferenceUtils INSTANCE = new PreferenceUtils();
    }

    /** The stored value of key, read as the type of def; def when absent. */
    public Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // An absent key returns def unchanged.
        if (!sp.contains(key)) {
            return def;
        }
        // A key written by put holds a String, so reading it with a Boolean, Integer or Long
        // default throws ClassCastException. AuthModel reads device_id with a String default.
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        }
        return sp.getString(key, def == null ? null : def.toString());
    }

    public void put(Context context, String key, String value) {
        // apply updates the in-memory values at once, so AuthModel's get of device_id right after
        // its put sees the new id.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
