/*
 * Reads one answer of the payment gateway for its ResultCallback: the pay page's url.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class Mo9PayCallback extends PayGatewayCallback<String> {

    Mo9PayCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("url");
    }
}
