/*
 * Reads one JSON answer of the payment gateway for its ResultCallback: each named callback parses its
 * own fields. An HTTP 400 answer hands on the message of its PayErrorBean, any other failure the raw text.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.PayErrorBean;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

abstract class PayGatewayCallback<T> extends OnNetworkCallBack<T> {

    final PaymentApi api;
    final PaymentApi.ResultCallback callback;

    PayGatewayCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    /** The result read from the answer's JSON object. */
    abstract T parse(JSONObject object) throws JSONException;

    @Override
    public T onResultParser(Object label, String result) throws Exception {
        try {
            return parse(new JSONObject(result));
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandleResult(Object label, T result) {
        callback.onSuccess(result);
    }

    @Override
    public void onHandleError(Object label, int code, String message) {
        if (code == 400)
            try {
                callback.onFailed(PayErrorBean.parse(message).getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailed(message);
            }
        else
            callback.onFailed(message);
    }

    @Override
    public void onHandleFinish(Object label) {
        callback.onFinish();
    }
}
