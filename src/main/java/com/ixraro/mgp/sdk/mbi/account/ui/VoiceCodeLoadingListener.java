/*
 * Loading-dialog callback for a PhoneDynamicLoginDialogFragment voice-code request: it keeps the
 * request label in message, and cancelling the dialog cancels the request with that label.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class VoiceCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final PhoneDynamicLoginDialogFragment fragment;
    final String message;

    VoiceCodeLoadingListener(PhoneDynamicLoginDialogFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(message);
    }
}
