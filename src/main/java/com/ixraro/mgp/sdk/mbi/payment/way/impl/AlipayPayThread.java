/*
 * Runs the plain Alipay flow on its own thread. It asks AlipayPayWay to build the order info,
 * passes that to PayTask.pay, and then has the owner interpret the raw result string. The outcome
 * goes to the listener with payerId and code "p00001". A payment counts as successful only when
 * checkPayResult returns "true" and a non-empty trade number can be extracted.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

class AlipayPayThread
  extends Thread
{
  final AlipayPayWay owner;
  final String orderId;
  final GoodsItem goodsItem;
  final String payerId;
  final Activity activity;
  final PayResultListener listener;

  AlipayPayThread(AlipayPayWay owner, String orderId, GoodsItem goodsItem, String payerId, Activity activity, PayResultListener listener)
  {
    this.owner = owner;
    this.orderId = orderId;
    this.goodsItem = goodsItem;
    this.payerId = payerId;
    this.activity = activity;
    this.listener = listener;
  }
  
  public void run()
  {
    String orderInfo = owner.createOrderInfo(orderId, goodsItem, payerId, owner.appId);
    // Without order info the SDK is never called, and failure is reported at once.
    if (orderInfo == null)
    {
      PayLogger.debug("orderInfo is null");
      listener.onPayResult(false, payerId, "p00001");
      return;
    }
    PayTask payTask = new PayTask(activity);
    String result = payTask.pay(orderInfo, true);
    PayLogger.info("alipay result = " + result);
    String checkResult = owner.checkPayResult(result);
    // An empty or null check result counts as failure.
    if (!TextUtils.isEmpty(checkResult))
    {
      if ("true".equals(checkResult))
      {
        // Even a "true" check fails unless the result string yields a trade number.
        String tradeNo = owner.extractTradeNo(result);
        if ((tradeNo == null) || (TextUtils.isEmpty(tradeNo)))
        {
          PayLogger.debug("trade_no is null");
          listener.onPayResult(false, payerId, "p00001");
          return;
        }
        listener.onPayResult(true, payerId, "p00001");
        return;
      }
      // Only "true" and "false" are matched; any other non-empty check result leaves the listener
      // uncalled.
      if ("false".equals(checkResult)) {
        listener.onPayResult(false, payerId, "p00001");
      }
    }
    else
    {
      listener.onPayResult(false, payerId, "p00001");
    }
  }
}
