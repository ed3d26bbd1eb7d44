/*
 * Holds the dialog fragment and the request label that requestVerifyCode passes with its
 * loading dialog; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class VerifyCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {

    private final PhoneDynamicLoginDialogFragment fragment;
    private final String requestLabel;

    VerifyCodeLoadingListener(PhoneDynamicLoginDialogFragment phoneDynamicLoginDialogFragment, String requestLabel) {
        fragment = phoneDynamicLoginDialogFragment;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
