/*
 * Headers of one signed POST request, built by CYSecurity from the body text the request sends.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

class JunPayHeaders implements RequestHeaders {

    final PaymentApi api;
    final BeanRequest request;

    JunPayHeaders(PaymentApi api, BeanRequest request) {
        this.api = api;
        this.request = request;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(request.getBody());
    }
}
