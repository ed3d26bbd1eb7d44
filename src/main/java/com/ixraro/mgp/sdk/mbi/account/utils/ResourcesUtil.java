/*
 * Resolves resource ids with getIdentifier, in the package of the context given to init. Every
 * getter except getStyle uses the stored context, so calling one before init fails on a null
 * context. An unknown name gives 0.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;

/** Looks the account module's resources up by name in the host package; init comes first. */
public class ResourcesUtil {
    private static Context context;

    public static void init(Context ctx) {
        // The application context is kept when there is one, so that the static field does not
        // hold the activity passed in.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    private static int get(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getId(String name) {
        return get(context, name, "id");
    }

    public static int getLayout(String name) {
        return get(context, name, "layout");
    }

    public static int getString(String name) {
        return get(context, name, "string");
    }

    public static int getDrawable(String name) {
        return get(context, name, "drawable");
    }

    public static int getColor(String name) {
        return get(context, name, "color");
    }

    public static int getDimen(String name) {
        return get(context, name, "dimen");
    }

    /**
     * getStyle takes its own context, so it works without init.
     */
    public static int getStyle(Context ctx, String name) {
        return get(ctx, name, "style");
    }
}
