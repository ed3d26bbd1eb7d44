/*
 * Reduces a JSON object response to a Boolean taken from its status field and passes it to one
 * CyNetwork.Callback. Failures go to onFailed and completion goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCheckCallback extends OnNetworkCallBack<Boolean> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    StatusCheckCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, Boolean bool) {
        this.listener.onSuccess(bool);
    }

    /**
     * Returns true only when status equals 1; for example, {"status":1} gives true, while
     * {"status":0} or {"status":2} gives false. A missing field or a non-object body surfaces as
     * ParseError.
     */
    public Boolean onResultParser(Object obj, String str) throws ParseError {
        try {
            return 1 == new JSONObject(str).getInt("status");
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    /**
     * For code 400 the ErrorResponse message taken from the body is forwarded. Otherwise, or when
     * that body fails to parse, err is forwarded as is.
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
