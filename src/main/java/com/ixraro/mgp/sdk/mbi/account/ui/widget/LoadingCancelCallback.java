/*
 * Loading-dialog callback of the tourist registration: holds the request label that CyNetwork
 * returned; cancelling the dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment;

class LoadingCancelCallback implements LoadingDialogFragment.LoadingCallback {
    final String requestLabel;

    LoadingCancelCallback(String requestLabel) {
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
