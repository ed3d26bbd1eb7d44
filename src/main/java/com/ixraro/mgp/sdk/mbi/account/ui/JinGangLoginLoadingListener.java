/*
 * Pairs a login dialog fragment with its request label as a loading callback; cancelling the
 * dialog cancels that request.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class JinGangLoginLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final JinGangLoginDialogFragment fragment;
    final String requestLabel;

    JinGangLoginLoadingListener(JinGangLoginDialogFragment fragment, String requestLabel) {
        this.fragment = fragment;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
