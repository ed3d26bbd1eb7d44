/*
 * Handles the result of one order status query: final statuses report success or failure to the
 * fragment. Every query, whether it succeeded or failed, ends in onFinish, which lets the fragment
 * move to its next polling stage.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;

class OrderStatusCallback implements PaymentApi.ResultCallback<Integer> {

    final CyNewPayScanCodeFragment fragment;

    OrderStatusCallback(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Integer status) {
        PayLogger.info("查询订单状态: " + status);
        // Statuses 1 and 3 leave the fixed-rate task running, 2 and 4 count as paid, and any other
        // value ends the flow as failed.
        switch (status) {
            case 1:
            case 3:
                // keep polling
                break;
            case 2:
            case 4:
                fragment.notifyPayResult(true);
                break;
            default:
                fragment.notifyPayResult(false);
                break;
        }
    }

    @Override
    public void onFailed(String error) {
        // The failure is only logged; the next scheduled tick queries again.
        PayLogger.debug("onFailed: " + error);
    }

    @Override
    public void onFinish() {
        fragment.scheduleNextPoll();
    }
}
