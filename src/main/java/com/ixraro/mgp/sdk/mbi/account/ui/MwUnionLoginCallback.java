/*
 * Handles the result of the one-click login request for HomeMwUnionDialogFragment. On success it
 * records an analytics event, clears the fragment's mwUiActive flag and passes the login to the
 * host with the channel "one_click_login", then closes the authorisation UI. On failure it shows
 * the error as a toast and hands it to the fragment's onLoginFail.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.AccountBindInfo;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class MwUnionLoginCallback implements CyNetwork.Callback<AccountBindInfo> {
    final HomeMwUnionDialogFragment fragment;

    MwUnionLoginCallback(HomeMwUnionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(AccountBindInfo response) {
        AccountLog.debug("mw login success");
        LoginReport.reportEvent("one_click_login_success");
        // mwUiActive is cleared before the host is notified and before the UI is dismissed.
        this.fragment.mwUiActive = false;

        String uid = response.getUid();
        String token = response.getToken();
        String account = response.getAccount();
        String message = this.fragment.getStringByName("mgp_sdk_2_0_toast_login_success");
        StringBuilder builder = new StringBuilder();
        // The account gets the six-character prefix "TYPE:E". AutoLoginDialogFragment removes
        // exactly six characters when it displays a stored account.
        account = builder.append("TYPE:E").append(account).toString();
        this.fragment.host.handleLoginResult(true, message, uid, token, account, "one_click_login");
        this.fragment.dismissAuthAndUi();
    }

    @Override
    public void onFailed(String error) {
        AccountLog.debug("mw login fail");
        // The toast uses the fragment's activity, and the error text is then also passed to
        // onLoginFail.
        ToastManager.showToast(this.fragment.getActivity(), error);
        this.fragment.onLoginFail(error);
    }
}
