/*
 * Headers of one signed payment request, from the JSON object it sends.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class WxH5PayHeaders extends PayRequestHeaders {

    WxH5PayHeaders(PaymentApi api, JSONObject body) {
        super(api, body);
    }
}
