/*
 * The host's listener for the account SDK: the init result, logins, account switches, logout,
 * a cancelled login and the pay-history request.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.app.Activity;

public interface OnSdkResultListener {

    void onInitResult(boolean success, String msg);

    void onLogout();

    void onLoginResult(boolean success, String msg, String uid, String token, String account, String type);

    void onSwitchUser(boolean success, String msg, String uid, String token, String account, String type);

    void onLoginCancel();

    void onCallPayHistory(Activity activity);
}
