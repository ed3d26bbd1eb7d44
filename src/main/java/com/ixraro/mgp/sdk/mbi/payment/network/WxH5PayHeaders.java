/*
 * Headers of one signed JSON request, built by CYSecurity from the body text it sends.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import org.json.JSONObject;

import java.util.Map;

class WxH5PayHeaders implements RequestHeaders {

    final PaymentApi api;
    final JSONObject body;

    WxH5PayHeaders(PaymentApi api, JSONObject body) {
        this.api = api;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(body.toString());
    }
}
