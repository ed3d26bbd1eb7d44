/*
 * Cancel handler for the loading dialog. Cancelling it cancels the network request registered
 * under the given label, so this label must match the one that request used.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class UserAgreementLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final UserAgreementFragment agreementFragment;
    final String requestLabel;

    UserAgreementLoadingListener(UserAgreementFragment fragment, String requestLabel) {
        this.agreementFragment = fragment;
        this.requestLabel = requestLabel;
    }

    @Override
    public void onCancel() {
        CyNetwork.getInstance().cancelRequest(requestLabel);
    }
}
