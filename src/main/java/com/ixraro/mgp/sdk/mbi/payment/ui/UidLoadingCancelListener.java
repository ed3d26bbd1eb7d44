/*
 * UidLoadingCancelListener runs when the loading dialog is cancelled and asks PaymentApi to cancel
 * the UID payment request whose id was captured at submit.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;

class UidLoadingCancelListener implements CancelDialog.CancelListener {
    final GameCardFragment fragment;
    final String requestId;

    UidLoadingCancelListener(GameCardFragment outer, String requestId) {
        fragment = outer;
        this.requestId = requestId;
    }

    @Override
    public void onCancel() {
        PaymentApi.getInstance().cancelRequests(requestId);
    }
}
