/*
 * Parses a response body into a LoginResult and relays each outcome to one CyNetwork.Callback. A
 * parsed result goes to onSuccess, errors go to onFailed, and completion goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class UserRegisterCallback extends OnNetworkCallBack<LoginResult> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    UserRegisterCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    /**
     * A JSONException from LoginResult.parse is rethrown as ParseError, which matches this
     * override's throws clause.
     */
    public LoginResult onResultParser(Object obj, String str) throws ParseError {
        try {
            return LoginResult.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    public void onHandleResult(Object obj, LoginResult loginResult) {
        this.listener.onSuccess(loginResult);
    }

    /**
     * Code 400 bodies are read as an ErrorResponse, and only its message is forwarded. A 400 body
     * that is not valid JSON, and every other code, forward err unchanged; for example, 404 with
     * "not found" yields onFailed("not found").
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
