/*
 * One pay way the cashier can run for an order; it reports through the listener once.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.inf;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;

public interface PayWayAble {

    void doPay(Activity activity, FragmentManager fm, CyPayConfig payConfig, String uid,
               String orderId, GoodsItem goodsItem, PayResultListener listener);
}
