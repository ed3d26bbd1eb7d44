/*
 * Completes the QQ UI listener by supplying onAuthData. Once QQLoginUiListener has rejected null
 * or empty responses, it logs a timestamp and forwards the JSON to QQLogin.handleAuthData, but
 * only while a context is stored.
 */
package com.ixraro.mgp.sdk.mbi.account.otherlogin;

import android.os.SystemClock;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

import org.json.JSONObject;

class QQLoginSuccessListener extends QQLogin.QQLoginUiListener {
    final QQLogin qqLogin;

    QQLoginSuccessListener(QQLogin qqLogin) {
        // QQLoginUiListener is an inner class, so its constructor needs an enclosing QQLogin
        // instance, supplied with this qualified super call.
        qqLogin.super();
        this.qqLogin = qqLogin;
    }

    @Override
    protected void onAuthData(JSONObject response) {
        AccountLog.debug("QQ登录成功的回调:" + SystemClock.elapsedRealtime());
        if (QQLogin.appContext != null)
            qqLogin.handleAuthData(response);
    }

}
