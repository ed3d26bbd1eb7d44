/*
 * Main-thread task that turns the QR content into a bitmap, shows it in the fragment's ImageView,
 * and only then starts order polling; if no bitmap can be made, it shows a failure toast instead.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.graphics.Bitmap;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.QrCodeUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class QrCodeShowTask implements Runnable {

    final CyNewPayScanCodeFragment fragment;
    final String qrContent;

    QrCodeShowTask(CyNewPayScanCodeFragment fragment, String qrContent) {
        this.fragment = fragment;
        this.qrContent = qrContent;
    }

    @Override
    public void run() {
        Bitmap bitmap = QrCodeUtils.createQrBitmap(qrContent);
        PayLogger.debug("bitmap = " + bitmap);
        if (bitmap != null) {
            fragment.ivQrCode.setImageBitmap(bitmap);
            // 二维码显示才开始定时查询订单状态
            fragment.schedulePolling(0, fragment.mSchedulePolls[0]);
        } else {
            // Polling is not started on this path, so no pay result is ever reported.
            ToastManager.showToast(fragment.context, fragment.getStringByName("mgp_sdk_5_0_pay_cashier_text_qrcode_fail"));
        }
    }
}
