/*
 * Receives the server's answer to a signed Huabei order request. An empty answer or a failed
 * request reports failure at once to the HuabeiPayWay listener, with the stored payId and code
 * "p00010". A non-empty order string is handed to a new AlipaySdkRunnable thread, whose result
 * comes back through the owner's handler.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.payment.network.PaymentApi;

class AlipayOrderCallback
  implements PaymentApi.ResultCallback<String>
{
  final HuabeiPayWay owner;
  final Activity activity;

  AlipayOrderCallback(HuabeiPayWay owner, Activity activity)
  {
    this.owner = owner;
    this.activity = activity;
  }
  
  public void onSuccess(String data)
  {
    if (TextUtils.isEmpty(data))
    {
      owner.listener.onPayResult(false, owner.payId, "p00010");
      return;
    }
    // The SDK pay call runs on its own thread; this thread ends without waiting for it.
    new Thread(new AlipaySdkRunnable(this, data)).start();
  }
  
  public void onFailed(String message)
  {
    owner.listener.onPayResult(false, owner.payId, "p00010");
  }
  
  public void onFinish() {}
}
