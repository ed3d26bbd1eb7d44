/*
 * Request headers built by CYSecurity from the request body.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.util.Map;

/**
 * Holds the body text, so the headers are made from the same JSON string that AuthApi.post sends.
 */
class AuthHeaders implements RequestHeaders {
    final String content;

    AuthHeaders(String content) {
        this.content = content;
    }

    /**
     * The argument is ignored; each call asks CYSecurity for headers of the stored content.
     */
    public Map<String, String> getHeaders(Object obj) {
        return CYSecurity.getInstance().getHeader(content);
    }
}
