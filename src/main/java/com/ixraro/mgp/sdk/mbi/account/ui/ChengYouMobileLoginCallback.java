/*
 * Reports the "cymobile_login" result to the flow controller. Success passes the uid, token,
 * account with a "TYPE:E" prefix and the localized success text. Failure reports null credentials
 * and the error message. Before that, it calls requestSecurityCode if the security-code row is on
 * screen. onFinish dismisses the loading view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class ChengYouMobileLoginCallback implements CyNetwork.Callback<LoginResult> {

    final ChengYouLoginDialogFragment fragment;

    ChengYouMobileLoginCallback(ChengYouLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResult info) {
        String uid = info.getUid();
        String token = info.getToken();
        String account = info.getAccount();
        String successMessage = fragment.getStringByName("mgp_sdk_2_0_toast_login_success");
        // For example, account "138x" is passed as "TYPE:E138x".
        fragment.host.handleLoginResult(true, successMessage, uid, token, "TYPE:E" + account, "cymobile_login");
    }

    @Override
    public void onFailed(String errorMsg) {
        // With the row hidden or invisible, the failure is reported with no extra request.
        if (fragment.securityCodeContainer.getVisibility() == View.VISIBLE) {
            fragment.requestSecurityCode();
        }
        fragment.host.handleLoginResult(false, errorMsg, null, null, null, "cymobile_login");
    }

    @Override
    public void onFinish() {
        fragment.host.dismissLoading();
    }
}
