/*
 * QQ wallet pay (p00009): the server makes the QQ wallet order (createQqPay), CYMGQQPay hands its
 * token to mobile QQ, and TencentQQPayCallbackActivity brings the answer back.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayConfigUtils;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;
import com.ixraro.mgp.sdk.mbi.payment.way.qq.CYMGQQPay;

public class QqWalletPayWay implements PayWayAble {

    @Override
    public void doPay(final Activity activity, FragmentManager fm, CyPayConfig payConfig, String uid,
                      final String orderId, GoodsItem goodsItem, final PayResultListener listener) {
        // The app id is read once from meta-data and used both for the server order and for mobile
        // QQ; an empty value is passed on as is.
        final String appId = PayConfigUtils.getQQAppId(activity);
        // One callback turns any outcome into p00009 for this order. Server failures, an empty
        // token and CYMGQQPay's own checks all report through it.
        final CYMGQQPay.PayCallback payCallback = new CYMGQQPay.PayCallback() {
            @Override
            public void onSuccess() {
                listener.onPayResult(true, orderId, "p00009");
            }

            @Override
            public void onError() {
                listener.onPayResult(false, orderId, "p00009");
            }
        };
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        // The goods item travels as a Serializable in the bundle that createQqPay receives.
        bundle.putSerializable("goods_item", goodsItem);
        PaymentApi.getInstance().createQqPay(activity, bundle, appId, new PaymentApi.ResultCallback<String>() {
            @Override
            public void onSuccess(String tokenId) {
                // A successful reply with an empty token counts as a failure, because mobile QQ
                // cannot be called without one.
                if (TextUtils.isEmpty(tokenId)) {
                    payCallback.onError();
                } else {
                    // From here the answer arrives later, through the callback that CYMGQQPay
                    // stores.
                    CYMGQQPay.getInstance().pay(activity, appId, tokenId, orderId, payCallback);
                }
            }

            @Override
            public void onFailed(String message) {
                payCallback.onError();
            }

            // Nothing is needed here; both outcomes are already reported from onSuccess and
            // onFailed.
            @Override
            public void onFinish() {
            }
        });
    }
}
