/* Stand-in for QQ's sign-in SDK entry (com.tencent.tauth.Tencent): login answers the listener at once, on the main looper, with a session made from the app id, or with an error when the app id is empty. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject session = new JSONObject();
        final UiError refused = new UiError();
        refused.errorCode = -1;
        refused.errorMessage = "app id is empty";
        try {
            session.put("access_token", "qq-token-" + appId);
            session.put("expires_in", "7776000");
            session.put("openid", "qq-openid-" + appId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || appId.isEmpty()) {
                    listener.onError(refused);
                } else {
                    listener.onComplete(session);
                }
            }
        });
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
    }

    /**
     * Ignores expires, so isSessionValid never sees a session expire, unlike the QQ SDK, which
     * tracks expiry.
     */
    public void setAccessToken(String token, String expires) {
        this.accessToken = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Never calls the listener, unlike the QQ SDK, which delivers the login result through it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
