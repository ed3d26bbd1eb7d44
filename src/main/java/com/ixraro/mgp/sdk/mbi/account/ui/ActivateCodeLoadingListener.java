/*
 * Loading-dialog callback of ActivateCodeClickListener's request: holds the dialog's owner and the request label that
 * CyNetwork returned, so the request can be told apart.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class ActivateCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final ActivateCodeClickListener owner;
    final String requestLabel;

    ActivateCodeLoadingListener(ActivateCodeClickListener owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }
}
