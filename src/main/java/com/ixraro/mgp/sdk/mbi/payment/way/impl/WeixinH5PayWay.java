/*
 * WeChat H5 pay (p00011): the server makes the H5 pay page (createWxH5Pay) and
 * WeChatH5PayFragment shows it; the page reports the result.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.ui.WeChatH5PayFragment;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

public class WeixinH5PayWay implements PayWayAble {

    @Override
    public void doPay(Activity activity, final FragmentManager fm, CyPayConfig payConfig, String uid,
                      final String orderId, GoodsItem goodsItem, final PayResultListener listener) {
        // The H5 app id comes from the pay config passed in, not from meta-data. The server
        // answers with the URL of the pay page.
        PaymentApi.getInstance().createWxH5Pay(payConfig.getWxH5AppId(), goodsItem, orderId,
                new PaymentApi.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String payUrl) {
                        // An empty URL ends the pay way unpaid at once, and no page is shown.
                        if (TextUtils.isEmpty(payUrl)) {
                            listener.onPayResult(false, orderId, "p00011");
                            return;
                        }
                        // From here the page, not this class, reports to the listener; fm is the
                        // manager the cashier passed in, so the page shows on that screen.
                        new WeChatH5PayFragment.Builder()
                                .setOrderId(orderId)
                                .setPayUrl(payUrl)
                                .setResultListener(listener)
                                .show(fm);
                    }

                    @Override
                    public void onFailed(String message) {
                        // A server failure reports p00011 unpaid for the order; the message is not
                        // passed on.
                        listener.onPayResult(false, orderId, "p00011");
                    }

                    // Left empty, since success and failure are already handled above.
                    @Override
                    public void onFinish() {
                    }
                });
    }
}
