package com.ixraro.mgp.sdk.volley.listener;

import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

/**
 * Forwards the failure of a request that has no OnNetworkCallBack of its own (ImageRequest) to
 * the onHandleError of the given callback, tagged with the given label.
 */
public class OnErrorListener {

    private final String label;
    private final OnNetworkCallBack<?> callBack;

    public OnErrorListener(String label, OnNetworkCallBack<?> callBack) {
        this.label = label;
        this.callBack = callBack;
    }

    public void onError(int httpCode, String body) {
        if (callBack != null) {
            callBack.onHandleError(label, httpCode, body);
        }
    }
}
