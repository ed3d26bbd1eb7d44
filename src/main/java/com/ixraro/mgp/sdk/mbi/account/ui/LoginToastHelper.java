/*
 * Shows a login-success toast near the top of the screen, unless the login config turns it off.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.Gravity;

import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

public class LoginToastHelper {

    public static void showLoginToast(String text, LoginConfig loginConfig) {
        try {
            if (loginConfig != null && !loginConfig.isLoginEnabled()) {
                AccountLog.debug("login success tip closed");
                return;
            }
            // 30 dp down from the top edge, centred horizontally.
            int offset = DensityUtil.dpToPx(30.0F);
            ToastManager.setView(ResourcesUtil.getLayout("mgp_sdk_2_0_dialog_login_toast"));
            ToastManager.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offset);
            // Texts longer than 6 characters lose their first 6, so "abcdefgh" shows as "gh";
            // shorter texts show whole.
            if (text.length() > 6) {
                ToastManager.delayedShow(text.substring(6), 1000L);
            } else {
                ToastManager.delayedShow(text, 1000L);
            }
            // Restores the default toast view once this toast has been scheduled.
            ToastManager.setDefaultView();
        } catch (Throwable throwable) {
            AccountLog.error("showLoginToast", throwable.getMessage());
        }
    }
}
