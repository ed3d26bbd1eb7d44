/*
 * Passes a string response straight to one CyNetwork.Callback. Whatever value reaches
 * onHandleResult goes to onSuccess as is, error text goes to onFailed, and completion goes to
 * onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class StringResultCallback extends OnNetworkCallBack<String> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    StringResultCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, String response) {
        this.listener.onSuccess(response);
    }

    /**
     * A 400 body is read as an ErrorResponse so that only its message is forwarded. An unparseable
     * body, or any code other than 400, forwards err verbatim.
     */
    public void onHandleError(Object obj, int code, String err) {
        if (400 == code) {
            try {
                this.listener.onFailed(ErrorResponse.parse(err).getMessage());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(err);
                return;
            }
        }
        this.listener.onFailed(err);
    }

    public void onHandleFinish(Object obj) {
        this.listener.onFinish();
    }
}
