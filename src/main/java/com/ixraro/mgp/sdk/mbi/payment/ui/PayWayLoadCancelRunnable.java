/*
 * Runs when the user cancels the cashier's loading dialog: cancels the pay-way request by its tag.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;

class PayWayLoadCancelRunnable implements Runnable {

    final CyNewPayCashierFragment fragment;
    final String tag;

    PayWayLoadCancelRunnable(CyNewPayCashierFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
    }

    @Override
    public void run() {
        PaymentApi.getInstance().cancelRequests(tag);
    }
}
