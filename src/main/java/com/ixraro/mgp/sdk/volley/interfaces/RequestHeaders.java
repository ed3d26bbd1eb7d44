package com.ixraro.mgp.sdk.volley.interfaces;

import java.util.Map;

/**
 * Supplies the headers of one request. Volley asks for them on its worker thread just before the
 * request is sent, passing the request itself.
 */
public interface RequestHeaders {

    Map<String, String> getHeaders(Object request);
}
