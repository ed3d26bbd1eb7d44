package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import com.ixraro.mgp.sdk.mbi.payment.ui.GameCardFragment;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

public class GameCardPayFragment
  extends GameCardFragment
{
  final GameCardPayWay owner;
  final PayResultListener listener;
  final String payId;

  GameCardPayFragment(GameCardPayWay paramGameCardPayWay, PayResultListener paramPayResultListener, String paramString)
  {
    owner = paramGameCardPayWay;
    listener = paramPayResultListener;
    payId = paramString;
  }
  
  @Override
  public void onPaymentResult(boolean paramBoolean)
  {
    listener.onPayResult(paramBoolean, payId, "p00008");
  }
}
