/*
 * Callback for the agreement request. The fragment treats the agreement as accepted whether the
 * request succeeds or fails, so the flow continues even after a network error. Loading is
 * dismissed when the request finishes.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class UserAgreementCallback implements CyNetwork.Callback<String> {
    final UserAgreementFragment agreementFragment;

    UserAgreementCallback(UserAgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        agreementFragment.onAgreementAccepted();
    }

    @Override
    public void onFailed(String message) {
        agreementFragment.onAgreementAccepted();
    }

    @Override
    public void onFinish() {
        agreementFragment.host.dismissLoading();
    }
}
