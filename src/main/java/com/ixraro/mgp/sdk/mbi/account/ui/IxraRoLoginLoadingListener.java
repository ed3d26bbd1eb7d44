/*
 * Loading-dialog callback of IxraRoLoginDialogFragment's request: holds the dialog's owner and the request label that
 * CyNetwork returned; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class IxraRoLoginLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final IxraRoLoginDialogFragment owner;
    final String requestLabel;

    IxraRoLoginLoadingListener(IxraRoLoginDialogFragment owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
