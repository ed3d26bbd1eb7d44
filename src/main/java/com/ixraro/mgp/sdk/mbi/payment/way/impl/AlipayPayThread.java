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

  AlipayPayThread(AlipayPayWay paramAlipayPayWay, String paramString1, GoodsItem paramGoodsItem, String paramString2, Activity paramActivity, PayResultListener paramPayResultListener)
  {
    owner = paramAlipayPayWay;
    orderId = paramString1;
    goodsItem = paramGoodsItem;
    payerId = paramString2;
    activity = paramActivity;
    listener = paramPayResultListener;
  }
  
  public void run()
  {
    AlipayPayWay localAlipayPayWay1 = owner;
    AlipayPayWay localAlipayPayWay2 = owner;
    String str = orderId;
    GoodsItem localGoodsItem = goodsItem;
    String userId = payerId;
    String orderInfo = localAlipayPayWay2.createOrderInfo(str, localGoodsItem, userId, localAlipayPayWay2.appId);
    if (orderInfo == null)
    {
      PayLogger.debug("orderInfo is null");
      listener.onPayResult(false, payerId, "p00001");
      return;
    }
    PayTask localPayTask = new PayTask(activity);
    orderInfo = localPayTask.pay(orderInfo, true);
    PayLogger.info("alipay result = " + orderInfo);
    String checkResult = localAlipayPayWay1.checkPayResult(orderInfo);
    if (!TextUtils.isEmpty(checkResult))
    {
      if ("true".equals(checkResult))
      {
        String tradeNo = localAlipayPayWay1.extractTradeNo(orderInfo);
        if ((tradeNo == null) || (TextUtils.isEmpty(tradeNo)))
        {
          PayLogger.debug("trade_no is null");
          listener.onPayResult(false, payerId, "p00001");
          return;
        }
        listener.onPayResult(true, payerId, "p00001");
        return;
      }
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
