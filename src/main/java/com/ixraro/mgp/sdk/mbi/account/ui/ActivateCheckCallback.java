/*
 * Acts on whether an account is temporarily activated after login. If it is, the activity switches
 * to the ACTIVATE_CODE dialog, passing uid, token, account and the configured app id. If it is
 * not, a login toast is shown and the activity finishes with success using the kept mode, message
 * and type. A failed request finishes with failure, and loading is dismissed on finish.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class ActivateCheckCallback implements CyNetwork.Callback<Boolean> {
    final AccountActivity activity;
    final String uid;
    final String token;
    final String account;
    final int mode;
    final String message;
    final String type;

    ActivateCheckCallback(AccountActivity activity, String uid, String token, String account, int mode, String message, String type) {
        this.activity = activity;
        this.uid = uid;
        this.token = token;
        this.account = account;
        this.mode = mode;
        this.message = message;
        this.type = type;
    }

    @Override
    public void onSuccess(Boolean isTemporaryActivated) {
        if (isTemporaryActivated) {
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("token", token);
            bundle.putString("account", account);
            bundle.putString("appkey", AccountActivity.config.getAppId());
            activity.switchDialog("ACTIVATE_CODE", bundle);
            return;
        }
        LoginToastHelper.showLoginToast(account, AccountActivity.config);
        activity.finishWithSuccess(mode, message, uid, token, account, type);
    }

    @Override
    public void onFailed(String error) {
        activity.finishWithFailure(error, mode, type);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }
}
