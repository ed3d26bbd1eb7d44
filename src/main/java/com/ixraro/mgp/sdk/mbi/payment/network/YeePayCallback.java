/*
 * Reads one answer of the payment gateway for its ResultCallback: whether the card was charged (success).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class YeePayCallback extends PayGatewayCallback<Boolean> {

    YeePayCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    Boolean parse(JSONObject object) {
        return object.optBoolean("success");
    }
}
