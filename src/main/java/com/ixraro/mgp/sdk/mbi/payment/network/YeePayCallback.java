/*
 * Reads one answer of the payment gateway for its ResultCallback: whether the card was charged (success). An HTTP 400 answer hands on
 * the message of its PayErrorBean, any other failure the raw text.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.PayErrorBean;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class YeePayCallback extends OnNetworkCallBack<Boolean> {

    final PaymentApi api;
    final PaymentApi.ResultCallback callback;

    YeePayCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public Boolean onResultParser(Object label, String result) throws Exception {
        try {
            JSONObject object = new JSONObject(result);
            return object.optBoolean("success");
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandleResult(Object label, Boolean result) {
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
