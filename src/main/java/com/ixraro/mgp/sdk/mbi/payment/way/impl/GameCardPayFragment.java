/*
 * A card page that keeps the listener and order id handed over by GameCardPayWay. It turns the
 * card request's outcome into one p00008 result for that order.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import com.ixraro.mgp.sdk.mbi.payment.ui.GameCardFragment;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;

public class GameCardPayFragment
  extends GameCardFragment
{
  final GameCardPayWay owner;
  final PayResultListener listener;
  final String payId;

  GameCardPayFragment(GameCardPayWay owner, PayResultListener listener, String payId)
  {
    this.owner = owner;
    this.listener = listener;
    this.payId = payId;
  }
  
  @Override
  public void onPaymentResult(boolean payRes)
  {
    listener.onPayResult(payRes, payId, "p00008");
  }
}
