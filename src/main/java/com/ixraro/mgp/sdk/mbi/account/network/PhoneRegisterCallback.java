/*
 * Parses a response body into a LoginResult and reports to one CyNetwork.Callback. The parsed bean
 * goes to onSuccess, error text goes to onFailed, and onHandleFinish forwards onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class PhoneRegisterCallback extends OnNetworkCallBack<LoginResult> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    PhoneRegisterCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, LoginResult loginResult) {
        this.listener.onSuccess(loginResult);
    }

    /**
     * Only a JSONException from LoginResult.parse is mapped to ParseError; the throws Exception
     * clause lets other exceptions pass unchanged.
     */
    public LoginResult onResultParser(Object obj, String str) throws Exception {
        try {
            return LoginResult.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    /**
     * A 400 body is parsed as an ErrorResponse, and only its message reaches onFailed. A malformed
     * 400 body, or any other code, sends err itself; for example, code 403 with "forbidden" gives
     * onFailed("forbidden").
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
