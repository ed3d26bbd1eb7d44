/*
 * Tells the caller's listener that the payment was cancelled, once, and marks the result delivered so
 * that the activity's onDestroy reports nothing more.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class CancelRunnable implements Runnable {

    final CyNewPayActivity activity;

    CancelRunnable(CyNewPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.resultDelivered) {
            return;
        }
        activity.resultDelivered = true;
        if (CyNewPayActivity.payListener != null) {
            CyNewPayActivity.payListener.onPayCancel();
        }
    }
}
