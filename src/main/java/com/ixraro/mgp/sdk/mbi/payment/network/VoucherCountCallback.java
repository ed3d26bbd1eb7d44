/*
 * Reads one answer of the payment gateway for its ResultCallback: the number of vouchers (count).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class VoucherCountCallback extends PayGatewayCallback<String> {

    VoucherCountCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("count");
    }
}
