/*
 * Hands the WeChat QR code content to the scan-code page, as AlipayQrCallback does for Alipay's.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

class WxQrCallback extends AlipayQrCallback {

    WxQrCallback(CyNewPayScanCodeFragment fragment) {
        super(fragment);
    }
}
