package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneDynamicLoadingCancel implements LoadingDialogFragment.LoadingCallback {
    final PhoneDynamicLoginDialogFragment fragment;
    final String message;

    PhoneDynamicLoadingCancel(PhoneDynamicLoginDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }
}
