/*
 * Parses a response body into a LoginTokenBean for one CyNetwork.Callback. A parsed token bean
 * goes to onSuccess, failure text goes to onFailed, and onHandleFinish forwards onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginTokenBean;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountTokenCallback extends OnNetworkCallBack<LoginTokenBean> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    AccountTokenCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    /**
     * A JSONException from LoginTokenBean.parse becomes ParseError. Other exceptions are allowed
     * through by the throws Exception clause.
     */
    public LoginTokenBean onResultParser(Object obj, String str) throws Exception {
        try {
            return LoginTokenBean.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    public void onHandleResult(Object obj, LoginTokenBean loginTokenBean) {
        this.listener.onSuccess(loginTokenBean);
    }

    /**
     * Code 400 has its body parsed as an ErrorResponse so that the caller sees just the message. A
     * malformed 400 body, or any other code, hands err over as received; for example, code 408
     * with "timeout" gives onFailed("timeout").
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
