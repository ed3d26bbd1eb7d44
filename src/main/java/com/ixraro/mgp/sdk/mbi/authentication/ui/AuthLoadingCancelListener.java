/*
 * Cancelling the loading of a model step (named by message) aborts the check with 61002.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;

class AuthLoadingCancelListener implements LoadingDialog.CancelListener {

    final AuthActivity activity;
    final String message;

    AuthLoadingCancelListener(AuthActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onCancel() {
        AuthLogger.info("loading cancelled: " + message);
        activity.abortAuth();
    }
}
