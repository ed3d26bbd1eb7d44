/*
 * Looks ids up by name with getIdentifier. BaseActivity calls init in onCreate, and
 * BaseDialogFragment reads resources and packageName directly for its style. Any lookup before
 * init fails on null resources, and an unknown name gives 0.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

/** Looks the real-name module's resources up by name in the host package; init comes first. */
public class ResourceUtils {
    public static Resources resources;
    public static String packageName;

    public static void init(Context context) {
        // Keeps the context's Resources and package name, not the context itself.
        resources = context.getResources();
        packageName = context.getPackageName();
    }

    public static int getId(String name) {
        return resources.getIdentifier(name, "id", packageName);
    }

    public static int getLayoutId(String name) {
        return resources.getIdentifier(name, "layout", packageName);
    }

    public static int getStringId(String name) {
        return resources.getIdentifier(name, "string", packageName);
    }

    /**
     * Only forwards to PlatformUtils, so it works without init.
     */
    public static String getImei(Activity activity) {
        return PlatformUtils.getIMEI(activity);
    }
}
