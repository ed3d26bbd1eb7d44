/*
 * Adapts a phone-code login response to a CyNetwork.Callback. The body becomes a LoginResult
 * through LoginResult.parse and goes to onSuccess. Errors go to onFailed as a message, and the
 * finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class PhoneCodeLoginCallback extends OnNetworkCallBack<LoginResult>{

    final CyNetwork network;
    final CyNetwork.Callback callback;

    PhoneCodeLoginCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, LoginResult loginResult) {
        callback.onSuccess(loginResult);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // Status 400 is expected to hold ErrorResponse JSON, and its message is used. A parse
        // failure, or any other status, falls back to the raw text s.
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
