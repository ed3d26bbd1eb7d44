/*
 * Starts a Huabei payment. doPay ignores fm, payConfig and uid. startPay stores the listener and
 * the orderId as payId, then asks PaymentApi for a signed Huabei order. Control then passes
 * through AlipayOrderCallback, an AlipaySdkRunnable thread and AlipayResultHandler, which read
 * those fields to report the result. Each startPay overwrites the fields, so an earlier payment
 * still in progress reports to the newest listener and id.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

public class HuabeiPayWay
  implements PayWayAble
{
  @SuppressLint({"HandlerLeak"})
  Handler handler = new AlipayResultHandler(this);
  PayResultListener listener;
  String payId;
  
  public void doPay(Activity activity, FragmentManager fm, CyPayConfig payConfig, String uid, String orderId, GoodsItem goodsItem, PayResultListener listener)
  {
    PayLogger.debug("huabei------------------>>start");
    startPay(activity, uid, orderId, goodsItem, listener);
  }
  
  public void startPay(Activity activity, String uid, String orderId, GoodsItem goodsItem, PayResultListener listener)
  {
    this.listener = listener;
    // Every callback in the chain reports with payId, so it must be set before the order request
    // starts.
    payId = orderId;
    PaymentApi.getInstance().createAliHuabeiSign("YOUR_ALIPAY_APP_ID", goodsItem, orderId, new AlipayOrderCallback(this, activity));
  }
}
