/*
 * Hands the QR code content the server answered to the scan-code page; a failure shows its
 * message. Either way the page's cancel dialog closes.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class WxQrCallback implements PaymentApi.ResultCallback<String> {

    final CyNewPayScanCodeFragment fragment;

    WxQrCallback(CyNewPayScanCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) {
        fragment.showQrCode(content);
    }

    @Override
    public void onFailed(String message) {
        ToastManager.showToast(fragment.context, message);
    }

    @Override
    public void onFinish() {
        fragment.cancelDialog.dismiss();
    }
}
