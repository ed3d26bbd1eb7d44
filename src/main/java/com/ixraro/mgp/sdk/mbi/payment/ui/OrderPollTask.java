/*
 * Scheduled poll tick: each run sends one order status query through the fragment.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class OrderPollTask implements Runnable {

    final CyNewPayScanCodeFragment fragment;

    OrderPollTask(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.queryOrderStatus();
    }
}
