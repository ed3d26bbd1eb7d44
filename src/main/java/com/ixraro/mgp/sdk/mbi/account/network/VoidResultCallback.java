/*
 * Serves requests where only failure and completion matter. onResultParser discards the body by
 * always returning null, and onHandleResult does nothing, so this class never calls onSuccess.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

class VoidResultCallback extends OnNetworkCallBack<Object> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    VoidResultCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    /**
     * Error text is forwarded raw, without any 400 parsing, and onFinish is called immediately
     * after onFailed.
     */
    public void onHandleError(Object obj, int code, String err) {
        this.listener.onFailed(err);
        this.listener.onFinish();
    }

    public void onHandleFinish(Object obj) {
        this.listener.onFinish();
    }

    public String onResultParser(Object obj, String response) throws ParseError {
        return null;
    }

    public void onHandleResult(Object obj, Object result) {
    }
}
