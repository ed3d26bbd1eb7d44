/*
 * Takes the WeChat prepay id the server made, has the server sign the pay request (signWxPay) and
 * hands it to WeChat through CYMGWeixinPay. Any failure ends WeChat pay (p00004) unpaid.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.bean.WxSignBean;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.weixin.CYMGWeixinPay;

/**
 * Runs after the server's order request for WeChat pay: it checks the prepay id, gets it signed,
 * then hands over to CYMGWeixinPay.
 */
class WeixinOrderCallback implements PaymentApi.ResultCallback<String> {

    final WeixinPayWay owner;
    final PayResultListener listener;
    final String orderId;
    final Activity activity;

    WeixinOrderCallback(WeixinPayWay owner, PayResultListener listener, String orderId, Activity activity) {
        this.owner = owner;
        this.listener = listener;
        this.orderId = orderId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String prepayId) {
        // An empty prepay id counts as a failed order, and no signing is asked for.
        if (TextUtils.isEmpty(prepayId)) {
            listener.onPayResult(false, orderId, "p00004");
            return;
        }
        PaymentApi.getInstance().signWxPay(prepayId, new PaymentApi.ResultCallback<WxSignBean>() {
            @Override
            public void onSuccess(WxSignBean signBean) {
                // CYMGWeixinPay now owns the result. It reports p00004 when WeChat answers or when
                // the request can't be sent, and it needs its init to have run first.
                CYMGWeixinPay.getInstance().pay(signBean, orderId, listener);
            }

            @Override
            public void onFailed(String message) {
                // A signing failure ends WeChat pay unpaid; the message is dropped.
                listener.onPayResult(false, orderId, "p00004");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onFailed(String message) {
        // The order request itself failed, so nothing is signed and the pay ends unpaid.
        listener.onPayResult(false, orderId, "p00004");
    }

    @Override
    public void onFinish() {
    }
}
