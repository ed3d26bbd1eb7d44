package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class PhoneDynamicLoginCallback implements CyNetwork.Callback<LoginResult> {
    final PhoneDynamicLoginDialogFragment phoneFragment;

    PhoneDynamicLoginCallback(PhoneDynamicLoginDialogFragment fragment) {
        phoneFragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult result) {
        String uid = result.getUid();
        String token = result.getToken();
        String acc = result.getAccount();

        String message = phoneFragment.getStringByKey("mgp_sdk_2_0_toast_login_success");
        phoneFragment.activity.handleLoginResult(true, message, uid, token, "TYPE:E" + acc, "login");
    }

    @Override
    public void onFailed(String message) {
        phoneFragment.activity.handleLoginResult(false, message, null, null, null, "login");
    }

    @Override
    public void onFinish() {
        phoneFragment.activity.dismissLoading();
    }
}
