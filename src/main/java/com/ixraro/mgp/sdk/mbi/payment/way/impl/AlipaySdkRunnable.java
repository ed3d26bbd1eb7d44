/*
 * Runs PayTask.payV2 with the server-signed order string and the activity saved by
 * AlipayOrderCallback. It then posts the result map to HuabeiPayWay's handler as a message with
 * what = 1. The result is therefore handled on the handler's thread and not on this worker thread.
 */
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

  AlipaySdkRunnable(AlipayOrderCallback owner, String orderInfo)
  {
    this.owner = owner;
    this.orderInfo = orderInfo;
  }
  
  public void run()
  {
    PayTask payTask = new PayTask(owner.activity);
    PayLogger.debug("huabei------------------>>payV2");
    Map result = payTask.payV2(orderInfo, true);
    PayLogger.info("alipay result = " + result);
    Message message = new Message();
    // The handler acts only on what == 1, so this value must match the check in
    // AlipayResultHandler.
    message.what = 1;
    message.obj = result;
    owner.owner.handler.sendMessage(message);
  }
}
