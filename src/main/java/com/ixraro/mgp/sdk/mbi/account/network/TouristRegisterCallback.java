/*
 * Adapts a tourist-register response to a CyNetwork.Callback. LoginResult.parse turns the body into a
 * LoginResult, which onHandleResult hands to onSuccess. Errors become a message for onFailed, and
 * the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class TouristRegisterCallback extends OnNetworkCallBack<LoginResult>{

    final CyNetwork network;
    final CyNetwork.Callback callback;

    TouristRegisterCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, LoginResult loginResult) {
        callback.onSuccess(loginResult);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // A 400 carries an ErrorResponse whose message is preferred. If it will not parse, or the
        // code is anything else, the raw body s is reported.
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
    public LoginResult onResultParser(Object o, String s) throws ParseError {
        try {
            return LoginResult.parse(s);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
