/*
 * TypeLoadingCancelListener runs when the loading dialog is cancelled and asks PaymentApi to
 * cancel the typed card request whose id was captured at submit.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;

class TypeLoadingCancelListener implements CancelDialog.CancelListener {
    final GameCardFragment fragment;
    final String requestId;

    TypeLoadingCancelListener(GameCardFragment outer, String requestId) {
        fragment = outer;
        this.requestId = requestId;
    }

    @Override
    public void onCancel() {
        PaymentApi.getInstance().cancelRequests(requestId);
    }
}
