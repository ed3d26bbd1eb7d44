/*
 * Resolves resource ids by name through getIdentifier, in the package of the stored context. init
 * must run before any lookup, because the static context is null until then; an unknown name
 * yields 0.
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.content.Context;

/** Looks the payment module's resources up by name in the host package; init comes first. */
public class ResourceUtils {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept, so the static field does not hold on to an activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static int get(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return get(name, "id");
    }

    public static int getLayoutId(String name) {
        return get(name, "layout");
    }

    public static int getStringId(String name) {
        return get(name, "string");
    }

    public static int getStyle(String name) {
        return get(name, "style");
    }
}
