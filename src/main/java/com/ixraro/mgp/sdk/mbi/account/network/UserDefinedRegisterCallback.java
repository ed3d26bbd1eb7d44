/*
 * Adapts a user-defined register response to a CyNetwork.Callback. The body becomes a LoginResult
 * through LoginResult.parse for onSuccess, errors go to onFailed as a message, and the finish
 * event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class UserDefinedRegisterCallback extends OnNetworkCallBack<LoginResult>{

    final CyNetwork network;
    final CyNetwork.Callback callback;

    UserDefinedRegisterCallback( CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, LoginResult response) {
        callback.onSuccess(response);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // When the code is 400, the ErrorResponse message is preferred. If that body fails to
        // parse, or the code is anything else, the raw body s is reported.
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
    public LoginResult onResultParser(Object o, String s) throws Exception {
        try {
            return LoginResult.parse(s);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
