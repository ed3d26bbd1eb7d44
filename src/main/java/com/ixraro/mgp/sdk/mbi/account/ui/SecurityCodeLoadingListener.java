/*
 * Loading-dialog callback of ChengYouLoginDialogFragment's request: holds the dialog's owner and the request label that
 * CyNetwork returned; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class SecurityCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final ChengYouLoginDialogFragment owner;
    final String requestLabel;

    SecurityCodeLoadingListener(ChengYouLoginDialogFragment owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
