/*
 * Shows the float window outside the game screen, when the app may draw over other apps.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.FloatWindowManager;

public class FloatViewHelper {

    public static void show(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(activity)) {
            AccountLog.warn("no overlay permission, float window not shown");
            return;
        }
        FloatWindowManager.getInstance().onPause();
    }
}
