/*
 * Holds the dialog fragment and the request serial code that requestVerifyCode passes with its
 * loading dialog; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class VerifyCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {

    private final PhoneDynamicLoginDialogFragment fragment;
    private final String text;

    VerifyCodeLoadingListener(PhoneDynamicLoginDialogFragment phoneDynamicLoginDialogFragment, String requestLabel) {
        fragment = phoneDynamicLoginDialogFragment;
        text = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(text);
    }
}
