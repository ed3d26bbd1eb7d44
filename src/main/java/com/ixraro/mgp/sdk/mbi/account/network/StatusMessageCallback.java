/*
 * Adapts a status-plus-message response to a CyNetwork.Callback as one String result for
 * onSuccess. Errors go to onFailed as a message, and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class StatusMessageCallback extends OnNetworkCallBack<String> {

    final CyNetwork network;
    final CyNetwork.Callback callback;

    StatusMessageCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, String s) {
        callback.onSuccess(s);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // For a 400, an ErrorResponse message is reported when the body parses, otherwise the raw
        // body. Other codes always report the raw body.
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
    public String onResultParser(Object o, String s) throws ParseError {
        try {
            JSONObject object = new JSONObject(s);
            int status = object.optInt("status");
            String message = object.optString("message");

            // Status 1 is returned as the string "1". Any other status, including a missing one
            // read as 0, returns message instead, and optString makes that "" when absent. For
            // example, {"status":0,"message":"bad"} yields "bad". Callers tell success apart by
            // comparing the result with "1".
            if (status == 1) {
                return status + "";
            }

            return message;
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
