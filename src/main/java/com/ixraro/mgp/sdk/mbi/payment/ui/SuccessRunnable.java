/*
 * Tells the caller's listener that the payment was paid, once, and marks the result delivered so
 * that the activity's onDestroy reports nothing more.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class SuccessRunnable implements Runnable {

    final CyNewPayActivity activity;
    final String payWay;

    SuccessRunnable(CyNewPayActivity activity, String payWay) {
        this.activity = activity;
        this.payWay = payWay;
    }

    @Override
    public void run() {
        if (activity.resultDelivered) {
            return;
        }
        activity.resultDelivered = true;
        if (CyNewPayActivity.payListener != null) {
            CyNewPayActivity.payListener.onPaySuccess(payWay);
        }
    }
}
