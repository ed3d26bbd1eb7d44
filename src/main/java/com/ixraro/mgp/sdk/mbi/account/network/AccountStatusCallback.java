/*
 * Turns a response body into an AccountStatus and reports it to one CyNetwork.Callback. The parsed
 * value goes to onSuccess, error text goes to onFailed, and onHandleFinish forwards onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.AccountStatus;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountStatusCallback extends OnNetworkCallBack<AccountStatus> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    public void onHandleResult(Object obj, AccountStatus accountStatus) {
        this.listener.onSuccess(accountStatus);
    }

    public void onHandleFinish(Object obj) {
        this.listener.onFinish();
    }

    /**
     * For code 400 the body is parsed as an ErrorResponse and its message is sent on. When that
     * parse fails, or the code is anything else, err is sent raw; for example, code 401 with
     * "denied" gives onFailed("denied").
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

    AccountStatusCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    /**
     * A JSONException from AccountStatus.parse is rethrown as ParseError; the wider throws clause
     * does not change that mapping.
     */
    public AccountStatus onResultParser(Object obj, String str) throws Exception {
        try {
            return AccountStatus.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }
}
