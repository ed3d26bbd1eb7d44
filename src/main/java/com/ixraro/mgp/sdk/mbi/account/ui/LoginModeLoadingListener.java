package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class LoginModeLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final PhoneDynamicLoginDialogFragment fragment;
    final String requestLabel;

    LoginModeLoadingListener(PhoneDynamicLoginDialogFragment fragment, String requestLabel) {
        this.fragment = fragment;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
