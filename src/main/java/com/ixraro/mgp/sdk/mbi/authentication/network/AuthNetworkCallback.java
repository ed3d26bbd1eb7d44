/*
 * Turns a JSON answer into AuthApi.Callback calls. A 400 answer hands on its message field,
 * other errors their raw text.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class AuthNetworkCallback extends OnNetworkCallBack<JSONObject> {

    final AuthApi.Callback<JSONObject> callback;

    AuthNetworkCallback(AuthApi.Callback<JSONObject> callback) {
        this.callback = callback;
    }

    @Override
    public JSONObject onResultParser(Object o, String s) throws Exception {
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    @Override
    public void onHandleResult(Object o, JSONObject result) {
        callback.onSuccess(result);
    }

    @Override
    public void onHandleError(Object o, int code, String s) {
        if (code == 400) {
            try {
                callback.onFailed(new JSONObject(s).optString("message", s));
                return;
            } catch (JSONException e) {
                // the raw text is handed on below
            }
        }
        callback.onFailed(s);
    }

    @Override
    public void onHandleFinish(Object o) {
        callback.onFinish();
    }
}
