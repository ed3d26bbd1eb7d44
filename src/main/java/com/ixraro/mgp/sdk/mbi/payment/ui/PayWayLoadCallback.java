/*
 * Fills the cashier with the pay ways the server answered, sorted by their sort value, the first
 * one selected. A failure shows its message; either way the loading dialog closes.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.bean.PayWayOption;
import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PayWayLoadCallback implements PaymentApi.ResultCallback<List<PaymentWayItem>> {

    final CyNewPayCashierFragment fragment;

    PayWayLoadCallback(CyNewPayCashierFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<PaymentWayItem> items) {
        List<PaymentWayItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new CyNewPayCashierFragment.PayWayComparator());
        List<PayWayOption> options = new ArrayList<>();
        for (PaymentWayItem item : sorted) {
            options.add(new PayWayOption(item.getId(), item.getName(), options.isEmpty()));
        }
        fragment.payWayAdapter.setOptions(options);
    }

    @Override
    public void onFailed(String message) {
        ToastManager.showToast(fragment.activity, message);
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
    }
}
