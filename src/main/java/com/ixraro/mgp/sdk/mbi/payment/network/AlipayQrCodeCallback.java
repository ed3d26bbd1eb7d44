/*
 * Reads one answer of the payment gateway for its ResultCallback: the QR code content (qr_code).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class AlipayQrCodeCallback extends PayGatewayCallback<String> {

    AlipayQrCodeCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("qr_code");
    }
}
