/*
 * Headers of one signed payment request, built by CYSecurity when the request is sent, from the text
 * it signs: the request's body, or the JSON object or token link it was given.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.Map;

class PayRequestHeaders implements RequestHeaders {

    final PaymentApi api;
    private final BeanRequest request;
    private final Object signed;

    PayRequestHeaders(PaymentApi api, BeanRequest request) {
        this.api = api;
        this.request = request;
        this.signed = null;
    }

    PayRequestHeaders(PaymentApi api, Object signed) {
        this.api = api;
        this.request = null;
        this.signed = signed;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(request != null ? request.getBody() : signed.toString());
    }
}
