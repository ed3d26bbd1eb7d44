/*
 * The answer to AuthModel's state request. Loading ends either way; a failure aborts the check
 * with the server's message as a toast.
 */
package com.ixraro.mgp.sdk.mbi.authentication.model;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import org.json.JSONObject;

/**
 * Keeps the model, activity and bundle of one startAuth call, so the answer reaches that same
 * check.
 */
class AuthStateResponse implements AuthApi.Callback<JSONObject> {

    final AuthModel model;
    final Activity activity;
    final Bundle args;

    AuthStateResponse(AuthModel model, Activity activity, Bundle args) {
        this.model = model;
        this.activity = activity;
        this.args = args;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A missing auth_type reads as -1, which is not 0, so it goes to handleAuthType rather
        // than counting as passed. A missing tip reads as "", which adds no tipTv. A missing
        // is_not_adult reads as false and a missing game_time as 0.
        model.onAuthState(args, result.optInt("auth_type", -1), result.optString("tip"),
                result.optBoolean("is_not_adult"), result.optInt("game_time"));
    }

    @Override
    public void onFailed(String message) {
        AuthLogger.error("auth state failed: " + message);
        ToastManager.showToast(activity, message);
        model.view.abortAuth();
    }

    @Override
    public void onFinish() {
        // Called through AuthNetworkCallback.onHandleFinish. The loading that startAuth began ends
        // here, not in onSuccess or onFailed.
        model.view.dismissLoadingView();
    }
}
