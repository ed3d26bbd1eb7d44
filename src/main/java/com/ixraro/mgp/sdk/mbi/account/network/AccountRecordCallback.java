/*
 * Parses a response body into a LoginResultBean and relays each outcome to one CyNetwork.Callback.
 * The bean goes to onSuccess, error text goes to onFailed, and onHandleFinish forwards onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.LoginResultBean;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class AccountRecordCallback extends OnNetworkCallBack<LoginResultBean> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    AccountRecordCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, LoginResultBean loginResultBean) {
        this.listener.onSuccess(loginResultBean);
    }

    /**
     * A JSONException from LoginResultBean.parse is rethrown as ParseError. The broader throws
     * clause leaves other exceptions unchanged.
     */
    public LoginResultBean onResultParser(Object obj, String str) throws Exception {
        try {
            return LoginResultBean.parse(str);
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    /**
     * Only code 400 is unwrapped: its body is parsed as an ErrorResponse and the message is
     * forwarded. If parsing fails, or for any other code, err is forwarded unchanged; for example,
     * code 429 with "slow down" gives onFailed("slow down").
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
