/*
 * Supplies request headers by asking the CYSecurity singleton for the header map of the text fixed
 * at construction. The request object passed to getHeaders is ignored, so every request sharing
 * one provider gets headers for the same text.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class HeadersProvider implements RequestHeaders{

    final CyNetwork network;
    final String signData;

    HeadersProvider(CyNetwork network, String signData) {
        this.network = network;
        this.signData = signData;
    }

    @Override
    public Map<String, String> getHeaders(Object o) {
        return CYSecurity.getInstance().getHeader(signData);
    }

}
