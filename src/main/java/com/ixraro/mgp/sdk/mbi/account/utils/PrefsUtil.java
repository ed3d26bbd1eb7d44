/*
 * Writes typed values through put and reads them back through get. put picks the editor method
 * from the value's runtime type and writes with apply. get reads with the type of its default, so
 * a key must be read with the type it was written with, or SharedPreferences throws
 * ClassCastException.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The account module's shared preferences: one default file, or a named one. */
public class PrefsUtil {
    private static final String FILE = "mgp_account_prefs";

    /**
     * Same as the two-argument put: it writes to the default file.
     */
    public static void save(Context context, String key, Object value) {
        put(context, FILE, key, value);
    }

    public static void put(Context context, String key, Object value) {
        put(context, FILE, key, value);
    }

    /**
     * This form takes any file name, but get reads only the default file.
     */
    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or String, is stored as its toString text. A null
            // value is passed as a null string, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // get right after this call sees the new value.
        editor.apply();
    }

    /** The stored value of key, read as the type of def; def when absent. */
    public static Object get(Context context, String key, Object def) {
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        // A missing key returns def unchanged, even when def is null or a type not handled below.
        if (!sp.contains(key)) {
            return def;
        }
        if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Integer) {
            return sp.getInt(key, (Integer) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        // A String def, a null def or any other type reads the key as a string.
        return sp.getString(key, def == null ? null : def.toString());
    }
}
