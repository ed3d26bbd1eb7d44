/*
 * Headers of one signed payment request, from the JSON object it sends.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import org.json.JSONObject;

class AlipayQrCodeHeaders extends PayRequestHeaders {

    AlipayQrCodeHeaders(PaymentApi api, JSONObject body) {
        super(api, body);
    }
}
