/*
 * Dialog window setup and the connectivity checks the update dialogs route by.
 */
package com.ixraro.mgp.sdk.update.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;

/**
 * Stateless helpers; each connectivity call asks the system again instead of caching the answer.
 */
public class UiUtil {

    public static void initDialog(Dialog dialog) {
        // A touch outside the window does not close the dialog; only the dialog's own buttons or
        // keys can.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The layouts draw their own rounded background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager yields null, which both checks below treat as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // This check implies isNetworkAvailable. For example, a phone on mobile data is available
        // but not on Wi-Fi, which NetworkReceiver reports as onWifiDisconnected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
