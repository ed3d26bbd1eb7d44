/*
 * UidPayCallback relays the UID card request's outcome: success passes the Boolean to
 * onPaymentResult, failure toasts the message, and finish dismisses the fragment's loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class UidPayCallback implements PaymentApi.ResultCallback<Boolean> {
    final GameCardFragment fragment;

    UidPayCallback(GameCardFragment outer) {
        fragment = outer;
    }

    @Override
    public void onSuccess(Boolean paid) {
        fragment.onPaymentResult(paid);
    }

    @Override
    public void onFailed(String message) {
        ToastManager.showToast(fragment.getActivity(), message);
    }

    @Override
    public void onFinish() {
        fragment.loadingDialog.dismiss();
    }
}
