package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class ActivateCheckCallback implements CyNetwork.Callback<Boolean> {
    final AccountActivity activity;
    final String uid;
    final String token;
    final String account;
    final int requestCode;
    final String phone;
    final String code;

    ActivateCheckCallback(AccountActivity activity, String uid, String token, String account, int requestCode, String phone, String code) {
        this.activity = activity;
        this.uid = uid;
        this.token = token;
        this.account = account;
        this.requestCode = requestCode;
        this.phone = phone;
        this.code = code;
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
        activity.finishWithSuccess(requestCode, phone, uid, token, account, code);
    }

    @Override
    public void onFailed(String message) {
        activity.finishWithFailure(message, requestCode, code);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }
}
