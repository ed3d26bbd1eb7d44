package com.ixraro.mgp.sdk.mbi.account.ui;

class PhoneDynamicLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final PhoneDynamicLoginDialogFragment fragment;
    final String message;

    PhoneDynamicLoadingListener(PhoneDynamicLoginDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }
}
