/*
 * Adapts a response carrying an integer "code" to a CyNetwork.Callback. The parsed code goes to
 * onSuccess, errors go to onFailed as a message, and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneLoginModeCallback extends OnNetworkCallBack<Integer> {

    final CyNetwork network;
    final CyNetwork.Callback callback;

    PhoneLoginModeCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, Integer code) {
        this.callback.onSuccess(code);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // A 400 is decoded as ErrorResponse for its message. An undecodable 400 body, or any other
        // code, is reported as the raw body.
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
    public Integer onResultParser(Object o, String s) throws ParseError {
        try {
            JSONObject object = new JSONObject(s);
            int code = object.optInt("code");
            return code;
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
