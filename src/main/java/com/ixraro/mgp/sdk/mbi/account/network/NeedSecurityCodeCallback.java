/*
 * Answers a yes/no check through one CyNetwork.Callback by reading the outcome of the request
 * rather than its body. A normal response reports false, and one particular 400 error code reports
 * true. onResultParser passes the body through untouched.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;

class NeedSecurityCodeCallback extends OnNetworkCallBack<String> {
    final CyNetwork network;
    final CyNetwork.Callback listener;

    NeedSecurityCodeCallback(CyNetwork cyNetwork, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.listener = callback;
    }

    public String onResultParser(Object obj, String str) throws ParseError {
        return str;
    }

    /**
     * Any successful response reports Boolean false, whatever its body holds.
     */
    public void onHandleResult(Object obj, String str) {
        this.listener.onSuccess(false);
    }

    public void onHandleError(Object obj, int code, String err) {
        if (400 == code) {
            try {
                ErrorResponse errorResponse = ErrorResponse.parse(err);
                // Code 400 with ErrorResponse code 21016 becomes onSuccess(true). A 400 with any
                // other error code forwards that error's message. An unparseable body, or a code
                // other than 400, forwards err raw.
                if (21016 == errorResponse.getCode()) {
                    this.listener.onSuccess(true);
                    return;
                } else {
                    this.listener.onFailed(errorResponse.getMessage());
                    return;
                }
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
