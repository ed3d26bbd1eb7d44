/*
 * Receives the outcome of the WeChat login's server step.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

public interface WXLoginCallbackListener {

    void loginFail(String msg);

    void loginSuccess(String uid, String token, String openid);
}
