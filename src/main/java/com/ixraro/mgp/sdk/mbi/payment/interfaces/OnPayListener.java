/*
 * The caller's listener of one payment: exactly one of these is called when the cashier ends.
 */
package com.ixraro.mgp.sdk.mbi.payment.interfaces;

public interface OnPayListener {

    void onPaySuccess(String payWay);

    void onPayFailed();

    void onPayCancel();
}
