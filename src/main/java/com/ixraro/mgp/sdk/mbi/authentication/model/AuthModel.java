/*
 * Starts a check: asks the server for the auth state of the session in the bundle, then either
 * reports a passed check to the listener and closes, or has the view show the screen for the
 * answered auth type. The server's tip, age and play time go into the bundle for the screens.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.authentication.SessionManager;
import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.network.AuthApi;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.mbi.authentication.utils.PreferenceUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class AuthModel {

    final AuthView view;

    OnSdkAuthListener listener;

    public AuthModel(AuthView view) {
        this.view = view;
    }

    public void startAuth(Activity activity, Bundle bundle, OnSdkAuthListener listener) {
        this.listener = listener;
        Bundle args = bundle == null ? new Bundle() : bundle;
        SessionManager.Holder.INSTANCE.setSession(args);
        AuthApi.Holder.INSTANCE.init(activity);
        // the SDK's device id, which the identity form reads from the prefs too
        PreferenceUtils.Holder.INSTANCE.put(activity, "device_id", PlatformUtils.getLocalDeviceId(activity));
        String deviceId = (String) PreferenceUtils.Holder.INSTANCE.get(activity, "device_id", "");
        AuthLogger.debug("startAuth startType = " + args.getInt("startType"));
        view.startLoading("startAuth");
        AuthApi.Holder.INSTANCE.requestAuthState(args.getInt("startType"), args.getInt("sdkType"),
                args.getString("accType"), args.getString("token"), deviceId, args.getString("oid"),
                new AuthStateResponse(this, activity, args));
    }

    void onAuthState(Bundle args, int authType, String tip, boolean isNotAdult, int gameTime) {
        AuthLogger.info("auth state: " + authType);
        if (!TextUtils.isEmpty(tip)) {
            args.putString("tipTv", tip);
        }
        args.putBoolean("auth_is_not_adult", isNotAdult);
        args.putInt("not_auth_game_time", gameTime);
        if (authType == 0) {
            if (listener != null) {
                listener.onAuthSuccess(isNotAdult, gameTime);
            }
            view.finishActivity();
        } else {
            view.handleAuthType(authType, args);
        }
    }
}
