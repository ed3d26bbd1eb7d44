/*
 * Parses a response body into an AccountInfo and relays every outcome to one CyNetwork.Callback. A
 * parsed value goes to onSuccess, error text goes to onFailed, and the finish signal goes to
 * onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.AccountInfo;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AutoAccountCallback extends OnNetworkCallBack<AccountInfo> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    AutoAccountCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    /**
     * A JSONException from AccountInfo.parse is rethrown as ParseError, the only checked exception
     * this override declares.
     */
    public AccountInfo onResultParser(Object obj, String str) throws ParseError {
        try {
            return AccountInfo.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    public void onHandleResult(Object obj, AccountInfo accountInfo) {
        this.listener.onSuccess(accountInfo);
    }

    /**
     * Only code 400 has its body read as an ErrorResponse, and then only that message is
     * forwarded. A 400 body that is not valid JSON, and every other code, forward err unchanged;
     * for example, 503 with "busy" gives onFailed("busy").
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
