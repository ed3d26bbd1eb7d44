/*
 * Supplies request headers on each getHeaders call by asking the CYSecurity singleton to build
 * them from the request text captured at construction.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

class SecurityHeaderProvider implements RequestHeaders {
    final CyNetwork network;
    final String signData;

    SecurityHeaderProvider(CyNetwork cyNetwork, String signData) {
        this.network = cyNetwork;
        this.signData = signData;
    }

    /**
     * The obj argument is not consulted; every request served by this provider gets headers for
     * the same request text.
     */
    public Map<String, String> getHeaders(Object obj) {
        return CYSecurity.getInstance().getHeader(this.signData);
    }
}
