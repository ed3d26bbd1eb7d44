/*
 * Headers of one signed GET request, built by CYSecurity from the query text it signs.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class UnionPayTnHeaders implements RequestHeaders {

    final PaymentApi api;
    final String tokenLink;

    UnionPayTnHeaders(PaymentApi api, String tokenLink) {
        this.api = api;
        this.tokenLink = tokenLink;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(tokenLink);
    }
}
