/*
 * Looks the update dialogs' resources up by name in the host app's package; init must run first.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Every lookup goes through resources and packageName, which stay null until init runs. Calling a
 * getter before init throws a NullPointerException. Resources.getIdentifier returns 0 for an
 * unknown name, and getString then throws Resources.NotFoundException.
 */
public class ResourceUtil {

    private static Resources resources;
    private static String packageName;

    public static void init(Context context) {
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    private static int getIdentifier(String name, String type) {
        // The package name is the one init saw, so the names must exist in that app's resources.
        return resources.getIdentifier(name, type, packageName);
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static String getString(String name) {
        return resources.getString(getIdentifier(name, "string"));
    }
}
