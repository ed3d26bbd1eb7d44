/*
 * Receives the result of the account-and-password request started by JinGangLoginDialogFragment
 * and reports it to the host under the channel "jingang". On success it passes cyid, cysid and the
 * token prefixed with "TYPE:J". On failure it shows the error as a toast and reports a failed
 * login. onFinish closes the loading view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.bean.LoginResultBean;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class JinGangLoginCallback implements CyNetwork.Callback<LoginResultBean> {

    final JinGangLoginDialogFragment fragment;

    JinGangLoginCallback(JinGangLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LoginResultBean bean) {
        String cyid = bean.getCyid();
        String cysid = bean.getCysid();
        String token = bean.getToken();
        // sid 未使用
        bean.getSid();
        String str = fragment.getStringByName("mgp_sdk_2_0_toast_login_success");
        fragment.host.handleLoginResult(true, str, cyid, cysid, "TYPE:J" + token, "jingang");
    }

    @Override
    public void onFailed(String error) {
        ToastManager.showToast(fragment.getContext(), error);
        fragment.host.handleLoginResult(false, error, null, null, null, "jingang");
    }

    @Override
    public void onFinish() {
        fragment.host.dismissLoading();
    }
}
