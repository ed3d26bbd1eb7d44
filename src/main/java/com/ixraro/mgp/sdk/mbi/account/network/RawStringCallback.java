/*
 * Adapts a response to a CyNetwork.Callback without interpreting it. The body text goes to
 * onSuccess unchanged, errors go to onFailed as a message, and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class RawStringCallback extends OnNetworkCallBack<String> {

    final CyNetwork network;
    final CyNetwork.Callback callback;

    RawStringCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, String s) {
        callback.onSuccess(s);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // Only a 400 is parsed as ErrorResponse. If parsing fails, or the code differs, s itself
        // goes to onFailed.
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
    public String onResultParser(Object o, String s){
        return s;
    }

}
