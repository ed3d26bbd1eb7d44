/*
 * Parses a response body into an AccountBindInfo and reports to one CyNetwork.Callback. The bean
 * goes to onSuccess, error text goes to onFailed, and onHandleFinish forwards onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.AccountBindInfo;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountSessionCallback extends OnNetworkCallBack<AccountBindInfo> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    AccountSessionCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, AccountBindInfo accountBindInfo) {
        this.listener.onSuccess(accountBindInfo);
    }

    /**
     * A JSONException from AccountBindInfo.parse is converted to ParseError, the only checked
     * exception this method declares.
     */
    public AccountBindInfo onResultParser(Object obj, String str) throws ParseError {
        try {
            return AccountBindInfo.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    /**
     * For code 400 the body is read as an ErrorResponse, and its message is forwarded. If that
     * read fails, or for any other code, err passes through unchanged; for example, 502 with
     * "gateway" gives onFailed("gateway").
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
