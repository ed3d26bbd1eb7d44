/*
 * Cancels the payment API's requests for the stored order id when the cancel dialog reports a
 * cancel; the fragment reference is held alongside it.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;

class PhoneCardCancelListener implements CancelDialog.CancelListener {
    final PhoneCardFragment fragment;
    final String orderId;

    PhoneCardCancelListener(PhoneCardFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onCancel() {
        PaymentApi.getInstance().cancelRequests(orderId);
    }
}
