package com.ixraro.mgp.sdk.volley.core;

/**
 * Holds the listener type of requests that deliver a decoded object, such as ImageRequest.
 */
public final class Response {

    private Response() {
    }

    public interface Listener<T> {
        void onResponse(T response);
    }
}
