/*
 * Reads one answer of the payment gateway for its ResultCallback: the unlock status (status).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class VoucherUnlockCallback extends PayGatewayCallback<String> {

    VoucherUnlockCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("status");
    }
}
