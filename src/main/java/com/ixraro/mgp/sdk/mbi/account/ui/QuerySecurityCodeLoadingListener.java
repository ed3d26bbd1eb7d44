/*
 * Loading-dialog callback of ChengYouLoginDialogFragment's request: holds the dialog's owner and the request label that
 * CyNetwork returned, so the request can be told apart.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class QuerySecurityCodeLoadingListener implements LoadingDialogFragment.LoadingCallback {
    final ChengYouLoginDialogFragment owner;
    final String requestLabel;

    QuerySecurityCodeLoadingListener(ChengYouLoginDialogFragment owner, String requestLabel) {
        this.owner = owner;
        this.requestLabel = requestLabel;
    }
}
