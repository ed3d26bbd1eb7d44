/*
 * Reads one answer of the payment gateway for its ResultCallback: the signed order info for Alipay (order_info).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class AliHuabeiSignCallback extends PayGatewayCallback<String> {

    AliHuabeiSignCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("order_info");
    }
}
