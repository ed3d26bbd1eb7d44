/*
 * Reads one answer of the payment gateway for its ResultCallback: the transaction number (tn).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class UnionPayTnCallback extends PayGatewayCallback<String> {

    UnionPayTnCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("tn");
    }
}
