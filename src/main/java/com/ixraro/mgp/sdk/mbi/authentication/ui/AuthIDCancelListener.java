/*
 * Cancelling the identity form's loading cancels its request.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthApi;

/**
 * Holds the request id returned by AuthApi. onCancel passes it to AuthApi.cancel, which calls
 * cancelAllByLabel with it.
 */
class AuthIDCancelListener implements LoadingDialog.CancelListener {

    final AuthIDFragment fragment;
    final String requestId;

    AuthIDCancelListener(AuthIDFragment fragment, String requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onCancel() {
        AuthApi.Holder.INSTANCE.cancel(requestId);
    }
}
