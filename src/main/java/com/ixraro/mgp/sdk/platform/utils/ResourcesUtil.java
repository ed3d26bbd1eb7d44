/*
 * Turns resource names into ids with getIdentifier against the host package, so layouts, ids,
 * strings and styles are found without generated R constants. All four typed getters share one
 * lookup, where a result of 0 means no resource matched or no context was available.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

/**
 * Looks resources up by name in the host package. Before init it uses the Application that
 * ActivityLifeCycleManager was registered with.
 */
public class ResourcesUtil {
    private static Context context;

    public static void init(Context ctx) {
        // Keeping the application context means the static field never holds an Activity alive.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static int get(String name, String type) {
        Context ctx = context != null ? context : ActivityLifeCycleManager.getInstance().getApplication();
        if (ctx == null) {
            PlatformLog.e("ResourcesUtil used before init: " + name);
            return 0;
        }
        // getIdentifier returns 0 for an unknown name, and callers pass that id straight on.
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getString(String name) {
        return get(name, "string");
    }

    public static int getLayout(String name) {
        return get(name, "layout");
    }

    public static int getStyle(String name) {
        return get(name, "style");
    }
}
