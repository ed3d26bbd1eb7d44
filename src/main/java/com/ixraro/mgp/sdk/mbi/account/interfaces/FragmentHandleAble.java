/*
 * The account screen's host as its dialogs and the QQ/WeChat logins see it: login and switch
 * results, moving between dialogs, the loading dialog, the agreement step and leaving the screen.
 */
package com.ixraro.mgp.sdk.mbi.account.interfaces;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.ui.LoadingDialogFragment;

public interface FragmentHandleAble {

    void handleLoginResult(boolean success, String message, String uid, String token, String account, String type);

    void handleSwitchUser(boolean success, String message, String uid, String token, String account, String type);

    void switchDialog(String tag, Bundle bundle);

    void showLoading(String message, LoadingDialogFragment.LoadingCallback callback);

    void dismissLoading();

    void finishActivity();

    void handleAgreementSuccess(int mode, String loginType, String uid, String token, String account, String type);

    void onCallPayHistory();

    void onLoginCancel();
}
