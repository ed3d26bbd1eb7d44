/* Stand-in for the one-click (carrier) login SDK entry (com.drarano.allnetlogin.sdk.AuthManager): a carrier is always available, and the access code and login token are answered at once with success (token resultCode 80000). */
package com.drarano.allnetlogin.sdk;

import android.app.Activity;
import android.content.Context;

import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

public class AuthManager {
    private static int appId;

    public static void init(Context context, int appId, String appKey) {
        AuthManager.appId = appId;
    }

    public static boolean isAvailable(Context context) {
        return true;
    }

    public static void setLogEnabled(Context context, boolean enabled) {
    }

    public static void getLoginAccessCode(Context context, DraranoCallback callback) {
        callback.onResult(true, "{\"resultCode\":80000}");
    }

    public static void setAuthUiConfig(Context context, AuthUiConfig config) {
    }

    public static void getLoginToken(Context context, DraranoLoginCallback callback) {
        callback.onResult(true, "{\"resultCode\":80000,\"token\":\"mw-token-" + appId + "\"}");
    }

    public static void finishAuthActivity(Activity activity) {
    }
}
