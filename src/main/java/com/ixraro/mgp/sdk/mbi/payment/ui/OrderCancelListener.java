/*
 * Cancel-dialog listener tied to one QR-code request: when the user cancels, it asks PaymentApi to
 * cancel the request with the stored id. It keeps the fragment reference but never uses it.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.widget.CancelDialog;

class OrderCancelListener implements CancelDialog.CancelListener {

    final CyNewPayScanCodeFragment fragment;
    final String requestId;

    OrderCancelListener(CyNewPayScanCodeFragment fragment, String requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onCancel() {
        PaymentApi.getInstance().cancelRequests(requestId);
    }
}
