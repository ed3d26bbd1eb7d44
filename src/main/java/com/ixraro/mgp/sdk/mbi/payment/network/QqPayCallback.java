/*
 * Reads one answer of the payment gateway for its ResultCallback: the QQ wallet token (token_id).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class QqPayCallback extends PayGatewayCallback<String> {

    QqPayCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("token_id");
    }
}
