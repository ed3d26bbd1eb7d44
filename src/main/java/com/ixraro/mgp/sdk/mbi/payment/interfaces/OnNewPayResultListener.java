/*
 * What the cashier, the scan-code page and the result page report to their host activity.
 */
package com.ixraro.mgp.sdk.mbi.payment.interfaces;

public interface OnNewPayResultListener {

    void onPayComplete(boolean isSuccess, String payWay);

    void onPaySuccess(String payWay);

    void onPayFail();

    void onPayCancel();

    void finishActivity();
}
