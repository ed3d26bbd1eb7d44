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
  
  public void doPay(Activity paramActivity, FragmentManager paramFragmentManager, CyPayConfig paramCyPayConfig, String paramString1, String paramString2, GoodsItem paramGoodsItem, PayResultListener paramPayResultListener)
  {
    PayLogger.debug("huabei------------------>>start");
    startPay(paramActivity, paramString1, paramString2, paramGoodsItem, paramPayResultListener);
  }
  
  public void startPay(Activity paramActivity, String paramString1, String paramString2, GoodsItem paramGoodsItem, PayResultListener listener)
  {
    this.listener = listener;
    payId = paramString2;
    PaymentApi.getInstance().createAliHuabeiSign("YOUR_ALIPAY_APP_ID", paramGoodsItem, paramString2, new AlipayOrderCallback(this, paramActivity));
  }
}
