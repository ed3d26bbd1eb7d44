/*
 * Loading-dialog callback of AccountActivity's request: holds the dialog's owner and the request label that
 * CyNetwork returned, so the request can be told apart.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class ActivateLoadingCallback implements LoadingDialogFragment.LoadingCallback {
    final AccountActivity owner;
    final String requestLabel;

    ActivateLoadingCallback(AccountActivity owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }
}
