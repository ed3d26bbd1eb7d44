/*
 * Reports the "dj" login result to the flow controller. Success passes the uid, the token, the
 * account with a "TYPE:D" prefix and the localized success text. Failure shows the error as a
 * toast and reports failure with null credentials. onFinish dismisses the loading view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.DaoJianLoginBean;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class DaoJianLoginCallback implements CyNetwork.Callback<DaoJianLoginBean> {

    final DaoJianLoginDialogFragment fragment;

    DaoJianLoginCallback(DaoJianLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DaoJianLoginBean responseInfo) {
        String uid = responseInfo.getUid();
        String token = responseInfo.getToken();
        String account = responseInfo.getAccount();
        String successMessage = fragment.getStringByName("mgp_sdk_2_0_toast_login_success");
        // The prefix is joined directly, so account "abc" is passed as "TYPE:Dabc".
        fragment.host.handleLoginResult(true, successMessage, uid, token, "TYPE:D" + account, "dj");
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
        fragment.host.handleLoginResult(false, errorMsg, null, null, null, "dj");
    }

    @Override
    public void onFinish() {
        fragment.host.dismissLoading();
    }
}
