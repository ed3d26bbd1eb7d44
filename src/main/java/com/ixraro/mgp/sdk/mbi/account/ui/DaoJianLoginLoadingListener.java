/*
 * Loading-dialog callback of DaoJianLoginDialogFragment's request: holds the dialog's owner and the request label that
 * CyNetwork returned, so the request can be told apart.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class DaoJianLoginLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final DaoJianLoginDialogFragment owner;
    final String requestLabel;

    DaoJianLoginLoadingListener(DaoJianLoginDialogFragment owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }
}
