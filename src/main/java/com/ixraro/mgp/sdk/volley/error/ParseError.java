package com.ixraro.mgp.sdk.volley.error;

/**
 * Thrown by OnNetworkCallBack.onResultParser when a reply body can't be read; Volley then hands the
 * reply to onHandleError instead of onHandleResult.
 */
public class ParseError extends Exception {

    public ParseError() {
        super();
    }
}
