package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneDynamicLoadingHandler implements LoadingDialogFragment.LoadingCallback {
    final PhoneDynamicLoginDialogFragment fragment;
    final String message;

    PhoneDynamicLoadingHandler(PhoneDynamicLoginDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }
}
