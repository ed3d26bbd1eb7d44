package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;

import java.util.Map;

class AlipaySdkRunnable
  implements Runnable
{
  final AlipayOrderCallback owner;
  final String orderInfo;

  AlipaySdkRunnable(AlipayOrderCallback paramAlipayOrderCallback, String paramString)
  {
    owner = paramAlipayOrderCallback;
    orderInfo = paramString;
  }
  
  public void run()
  {
    PayTask localPayTask = new PayTask(owner.activity);
    PayLogger.debug("huabei------------------>>payV2");
    Map localMap = localPayTask.payV2(orderInfo, true);
    PayLogger.info("alipay result = " + localMap);
    Message localMessage = new Message();
    localMessage.what = 1;
    localMessage.obj = localMap;
    owner.owner.handler.sendMessage(localMessage);
  }
}
