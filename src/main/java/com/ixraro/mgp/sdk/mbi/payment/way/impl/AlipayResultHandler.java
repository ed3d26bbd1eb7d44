package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.way.alihuabei.PayResult;

import java.util.Map;

class AlipayResultHandler
  extends Handler
{
  final HuabeiPayWay owner;

  AlipayResultHandler(HuabeiPayWay paramHuabeiPayWay)
  {
    owner = paramHuabeiPayWay;
  }
  
  public void handleMessage(Message msg)
  {
    int i = msg.what;
    if (i != 1) {
      return;
    }
    Object localObject = new PayResult((Map)msg.obj);
    PayLogger.debug("payResult------------------>>" + ((PayResult)localObject).getResult());
    localObject = ((PayResult)localObject).getResultStatus();
    PayLogger.debug("payResult------------------>>" + (String)localObject);
    // status "9000" is reported as a successful payment
    if (TextUtils.equals((CharSequence)localObject, "9000"))
    {
      owner.listener.onPayResult(true, owner.payId, "p00010");
      return;
    }
    owner.listener.onPayResult(false, owner.payId, "p00010");
  }
}
