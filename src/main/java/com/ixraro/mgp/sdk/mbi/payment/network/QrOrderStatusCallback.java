/*
 * Reads one answer of the payment gateway for its ResultCallback: the order status (status).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONException;
import org.json.JSONObject;

class QrOrderStatusCallback extends PayGatewayCallback<Integer> {

    QrOrderStatusCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    Integer parse(JSONObject object) throws JSONException {
        return object.getInt("status");
    }
}
