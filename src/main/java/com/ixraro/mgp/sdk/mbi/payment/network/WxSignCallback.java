/*
 * Reads one answer of the payment gateway for its ResultCallback: the sign of the pay request (sign). An HTTP 400 answer hands on
 * the message of its PayErrorBean, any other failure the raw text.
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.PayErrorBean;
import com.ixraro.mgp.sdk.mbi.payment.bean.WxSignBean;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class WxSignCallback extends OnNetworkCallBack<WxSignBean> {

    final PaymentApi api;
    final PaymentApi.ResultCallback callback;
    final String appId;
    final String nonceStr;
    final String partnerId;
    final String prepayId;
    final String timestamp;

    WxSignCallback(PaymentApi api, String appId, String nonceStr, String partnerId, String prepayId,
                   String timestamp, PaymentApi.ResultCallback callback) {
        this.api = api;
        this.appId = appId;
        this.nonceStr = nonceStr;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public WxSignBean onResultParser(Object label, String result) throws Exception {
        try {
            JSONObject object = new JSONObject(result);
            return new WxSignBean(appId, partnerId, prepayId, nonceStr, timestamp, "Sign=WXPay",
                    object.getString("sign"));
        } catch (JSONException e) {
            throw new ParseError();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHandleResult(Object label, WxSignBean result) {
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
