/*
 * Reads one answer of the payment gateway for its ResultCallback: the QR code content (code_url).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class WxQrCodeCallback extends PayGatewayCallback<String> {

    WxQrCodeCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("code_url");
    }
}
