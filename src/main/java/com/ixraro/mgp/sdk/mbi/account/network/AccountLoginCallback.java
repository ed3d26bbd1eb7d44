/*
 * Parses a response body into a LoginResult for one CyNetwork.Callback. The bean goes to
 * onSuccess, error text goes to onFailed, and onHandleFinish forwards onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountLoginCallback extends OnNetworkCallBack<LoginResult> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    AccountLoginCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, LoginResult loginResult) {
        this.listener.onSuccess(loginResult);
    }

    /**
     * Any JSONException raised by LoginResult.parse surfaces as ParseError instead, so the parser
     * step never leaks org.json's checked exception.
     */
    public LoginResult onResultParser(Object obj, String str) throws ParseError {
        try {
            return LoginResult.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    /**
     * When code is 400, the ErrorResponse message from the body replaces err. If the body fails to
     * parse, or the code is not 400, err itself is forwarded; for example, code 500 with "error"
     * gives onFailed("error").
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
