/*
 * Handles the result of submitting an activation code from the fragment held by the click
 * listener. The fragment's state becomes 1 when the account reports temporary activation, and 0
 * when it does not or when the request fails. On activation the host gets a successful login
 * result with a localized message and the channel name derived from the account. A false result
 * shows a generic server-error toast, and a failure shows the returned message.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeHelper;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class ActivateCodeCallback implements CyNetwork.Callback<Boolean> {
    final ActivateCodeClickListener clickListener;
    final String uid;
    final String token;
    final String account;

    ActivateCodeCallback(ActivateCodeClickListener clickListener, String uid, String token, String account) {
        this.clickListener = clickListener;
        this.uid = uid;
        this.token = token;
        this.account = account;
    }

    @Override
    public void onSuccess(Boolean isTemporaryActivated) {
        // Logs the previous state before the next line overwrites it.
        AccountLog.info("activatecode", "activatecode3 " + clickListener.fragment.state);
        clickListener.fragment.state = isTemporaryActivated ? 1 : 0;
        if (isTemporaryActivated) {
            String message = clickListener.fragment.getStringByName("mgp_sdk_2_0_activate_code_str_4");
            clickListener.fragment.host.handleLoginResult(true, message, uid, token, account, LoginTypeHelper.getInstance().getChannelName(account));
            return;
        }
        ToastManager.showToast(clickListener.fragment.getContext(),
                clickListener.fragment.getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_error_common_server")));
    }

    @Override
    public void onFailed(String message) {
        clickListener.fragment.state = 0;
        ToastManager.showToast(clickListener.fragment.getContext(), message);
    }

    @Override
    public void onFinish() {
        // Runs after success or failure, so loading never stays on screen.
        clickListener.fragment.host.dismissLoading();
    }
}
