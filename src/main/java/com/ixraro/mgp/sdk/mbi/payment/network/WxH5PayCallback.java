/*
 * Reads one answer of the payment gateway for its ResultCallback: the WeChat H5 pay page (h5_url).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class WxH5PayCallback extends PayGatewayCallback<String> {

    WxH5PayCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    String parse(JSONObject object) {
        return object.optString("h5_url");
    }
}
