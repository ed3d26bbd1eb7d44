/*
 * Reads one answer of the payment gateway for its ResultCallback: the prepay id (prepay_id).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class WxOrderCallback extends PayGatewayCallback<String> {

    WxOrderCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("prepay_id");
    }
}
