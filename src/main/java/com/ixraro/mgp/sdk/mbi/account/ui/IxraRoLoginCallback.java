/*
 * Turns the "cypass" login result into a call to the flow controller's handleLoginResult. Success
 * passes the uid, the token, the account with a "TYPE:A" prefix and the localized success text.
 * Failure shows the error as a toast and reports failure with null credentials. onFinish dismisses
 * the loading view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.AccountBindInfo;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class IxraRoLoginCallback implements CyNetwork.Callback<AccountBindInfo> {

    final IxraRoLoginDialogFragment fragment;

    IxraRoLoginCallback(IxraRoLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(AccountBindInfo info) {
        String uid = info.getUid();
        String token = info.getToken();
        String account = info.getAccount();
        String successMessage = fragment.getStringByName("mgp_sdk_2_0_toast_login_success");
        // The prefix is joined with no separator, so account "abc" is passed as "TYPE:Aabc".
        fragment.host.handleLoginResult(true, successMessage, uid, token, "TYPE:A" + account, "cypass");
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
        fragment.host.handleLoginResult(false, errorMsg, null, null, null, "cypass");
    }

    @Override
    public void onFinish() {
        fragment.host.dismissLoading();
    }
}
