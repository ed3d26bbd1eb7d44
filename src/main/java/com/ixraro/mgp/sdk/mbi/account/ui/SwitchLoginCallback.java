/*
 * Carries the uid, token and account of the selected record through the account-action request so
 * the fragment can finish the switch. Any reply goes to handleLoginResponse, a failed request
 * still completes the switch with the stored token, and onFinish does nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class SwitchLoginCallback implements CyNetwork.Callback<String> {
    final String uid;
    final String token;
    final String account;
    final HomePageSwitchAccountDialogFragment fragment;

    SwitchLoginCallback(HomePageSwitchAccountDialogFragment fragment, String uid, String token, String account) {
        this.fragment = fragment;
        this.uid = uid;
        this.token = token;
        this.account = account;
    }

    @Override
    public void onSuccess(String response) {
        fragment.handleLoginResponse(response, uid, token, account);
    }

    @Override
    public void onFailed(String error) {
        fragment.onLoginSuccess(uid, token, account);
    }

    @Override
    public void onFinish() {

    }
}
