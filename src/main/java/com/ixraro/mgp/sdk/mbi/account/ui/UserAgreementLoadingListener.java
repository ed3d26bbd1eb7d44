package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class UserAgreementLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final UserAgreementFragment agreementFragment;
    final String message;

    UserAgreementLoadingListener(UserAgreementFragment fragment, String message) {
        this.agreementFragment = fragment;
        this.message = message;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(message);
    }
}
