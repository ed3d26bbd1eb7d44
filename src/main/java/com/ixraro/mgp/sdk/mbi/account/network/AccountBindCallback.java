/*
 * Adapts an account-binding response to a CyNetwork.Callback. AccountBindInfo.parse builds the
 * result for onSuccess, errors go to onFailed as a message, and the finish event goes to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.AccountBindInfo;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountBindCallback extends OnNetworkCallBack<AccountBindInfo> {

    final CyNetwork network;
    final CyNetwork.Callback callback;

    AccountBindCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, AccountBindInfo response) {
        callback.onSuccess(response);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // A 400 body is parsed as ErrorResponse so that its message is shown. If that fails, or
        // for other codes, the raw body is used.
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
    public AccountBindInfo onResultParser(Object o, String s) throws ParseError {
        try {
            return AccountBindInfo.parse(s);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

}
