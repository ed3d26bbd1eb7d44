/*
 * Loading-dialog callback of IxraRoLoginDialogFragment's request: holds the dialog's owner and the request label that
 * CyNetwork returned, so the request can be told apart.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class IxraRoLoginLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final IxraRoLoginDialogFragment owner;
    final String requestLabel;

    IxraRoLoginLoadingListener(IxraRoLoginDialogFragment owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }
}
