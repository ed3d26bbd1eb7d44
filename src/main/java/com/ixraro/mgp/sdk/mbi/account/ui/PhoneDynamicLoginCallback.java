/*
 * Passes the outcome of a phone dynamic login request to the fragment's host as a login result of
 * type login. On success, the account from the result is prefixed with TYPE:E and sent with uid,
 * token and a localized success message. On failure, only the error message is sent, with null
 * identifiers.
 */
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

        String message = phoneFragment.getStringByName("mgp_sdk_2_0_toast_login_success");
        phoneFragment.host.handleLoginResult(true, message, uid, token, "TYPE:E" + acc, "login");
    }

    @Override
    public void onFailed(String message) {
        phoneFragment.host.handleLoginResult(false, message, null, null, null, "login");
    }

    @Override
    public void onFinish() {
        phoneFragment.host.dismissLoading();
    }
}
