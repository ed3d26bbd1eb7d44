/*
 * Adapts a response whose only useful content is its top-level integer "status" to a
 * CyNetwork.Callback. The parsed Integer goes to onSuccess, failures go to onFailed as a message,
 * and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusCodeCallback extends OnNetworkCallBack<Integer> {

    final CyNetwork network;
    final CyNetwork.Callback callback;

    StatusCodeCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, Integer integer) {
        callback.onSuccess(integer);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // For 400 the ErrorResponse message is forwarded. If it does not parse, or for other
        // codes, the raw body is forwarded.
        if (i == 400) {
            try {
                ErrorResponse response = ErrorResponse.parse(s);
                callback.onFailed(response.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailed(s);
            }
        } else {
            callback.onFailed(s);
        }
    }

    @Override
    public void onHandleFinish(Object o) {
        callback.onFinish();
    }

    @Override
    public Integer onResultParser(Object o, String s) throws Exception {
        try {
            JSONObject object = new JSONObject(s);
            int status = object.optInt("status");
            String message = object.optString("message");
            return status;
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
