/*
 * Result of one pay way: whether it was paid, the order or payer id, and the pay way's id.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.inf;

public interface PayResultListener {

    void onPayResult(boolean success, String orderId, String payWayId);
}
