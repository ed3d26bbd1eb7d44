/*
 * Delivers the Huabei SDK result on the thread that owns this Handler. The handler is built with
 * its default constructor as a field of HuabeiPayWay, so it is tied to the Looper of the thread
 * that creates HuabeiPayWay. Each message carries the result map from AlipaySdkRunnable. It is
 * wrapped in PayResult, and only status "9000" is reported as success, with the owner's stored
 * payId.
 */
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

  AlipayResultHandler(HuabeiPayWay owner)
  {
    this.owner = owner;
  }
  
  public void handleMessage(Message msg)
  {
    // 1 is the what value that AlipaySdkRunnable sets; other messages are ignored.
    if (msg.what != 1) {
      return;
    }
    // msg.obj must be the Map returned by PayTask.payV2; any other object fails this cast.
    PayResult payResult = new PayResult((Map)msg.obj);
    PayLogger.debug("payResult------------------>>" + payResult.getResult());
    String resultStatus = payResult.getResultStatus();
    PayLogger.debug("payResult------------------>>" + resultStatus);
    // status "9000" is reported as a successful payment
    if (TextUtils.equals(resultStatus, "9000"))
    {
      owner.listener.onPayResult(true, owner.payId, "p00010");
      return;
    }
    owner.listener.onPayResult(false, owner.payId, "p00010");
  }
}
