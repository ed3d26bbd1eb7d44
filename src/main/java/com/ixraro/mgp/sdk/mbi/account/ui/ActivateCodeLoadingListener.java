/*
 * Loading-dialog callback of ActivateCodeClickListener's request: holds the dialog's owner and the request label that
 * CyNetwork returned; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class ActivateCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final ActivateCodeClickListener owner;
    final String requestLabel;

    ActivateCodeLoadingListener(ActivateCodeClickListener owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
