/*
 * Takes a pay way's result (from any thread) to the cashier on the main thread: the cashier is no
 * longer paying, and the result page follows.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

class PayWayCallback implements PayResultListener {

    final CyNewPayCashierFragment fragment;

    PayWayCallback(CyNewPayCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPayResult(final boolean success, String orderId, final String payWayId) {
        PayLogger.debug("onPayResult(); success = " + success + ", payWay = " + payWayId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fragment.paying = false;
                fragment.onPayResult(success, payWayId);
            }
        });
    }
}
