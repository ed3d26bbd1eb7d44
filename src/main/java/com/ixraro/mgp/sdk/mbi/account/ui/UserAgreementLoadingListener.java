package com.ixraro.mgp.sdk.mbi.account.ui;

class UserAgreementLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final UserAgreementFragment agreementFragment;
    final String message;

    UserAgreementLoadingListener(UserAgreementFragment fragment, String message) {
        this.agreementFragment = fragment;
        this.message = message;
    }
}
