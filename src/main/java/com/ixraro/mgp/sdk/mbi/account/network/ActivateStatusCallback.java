/*
 * Reduces a JSON object response to a Boolean taken from its activate_status field and reports it
 * to one CyNetwork.Callback. Error text and completion are forwarded the same way as in the
 * sibling callbacks.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ActivateStatusCallback extends OnNetworkCallBack<Boolean> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    ActivateStatusCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, Boolean bool) {
        this.listener.onSuccess(bool);
    }

    /**
     * Returns true only when activate_status equals -1; for example, {"activate_status":-1} gives
     * true and {"activate_status":0} gives false. A missing field or a body that is not a JSON
     * object throws JSONException, which is rethrown as ParseError.
     */
    public Boolean onResultParser(Object obj, String str) throws ParseError {
        try {
            return -1 == new JSONObject(str).getInt("activate_status");
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    /**
     * A 400 body is parsed as an ErrorResponse and its message is forwarded. An unparseable body,
     * or any other code, forwards err unchanged.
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
