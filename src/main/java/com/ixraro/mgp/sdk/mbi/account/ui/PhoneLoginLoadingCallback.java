/*
 * Holds the dialog fragment and the request serial code that requestVerifyCode passes with its
 * loading dialog; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class PhoneLoginLoadingCallback implements LoadingDialogFragment.LoadingCallback {

    private final PhoneDynamicLoginDialogFragment fragment;
    private final String text;

    PhoneLoginLoadingCallback(PhoneDynamicLoginDialogFragment phoneDynamicLoginDialogFragment, String reqSerialCode) {
        fragment = phoneDynamicLoginDialogFragment;
        text = reqSerialCode;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(text);
    }
}
