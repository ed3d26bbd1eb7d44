/*
 * Network callback for a visitor login that hands its results to a FragmentHandleAble. On success
 * it closes the auth UI, then passes the uid, the token, a type tag and a localized success
 * message, together with the fixed login kind visitors_login. On failure it only shows the error
 * text as a toast. onFinish hides the loading indicator through the same handler.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.bean.LoginResult;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

final class TouristLoginCallback implements CyNetwork.Callback<LoginResult> {

    final Activity activity;
    final FragmentHandleAble handleAble;

    TouristLoginCallback(Activity activity, FragmentHandleAble fragmentHandleAble) {
        this.activity = activity;
        this.handleAble = fragmentHandleAble;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        AccountActivity.closeMwAuthUi(this.activity);
        String uid = loginResult.getUid();
        String token = loginResult.getToken();
        // The type is prefixed with TYPE:T, so a type of 2 becomes TYPE:T2.
        String account = "TYPE:T" + loginResult.getType();
        String message = this.activity.getString(ResourcesUtil.getString("mgp_sdk_2_0_toast_login_success"));
        this.handleAble.handleLoginResult(true, message, uid, token, account, "visitors_login");
    }

    @Override
    public void onFailed(String error) {
        // The toast needs a context, so nothing is shown when the activity is null.
        if (this.activity != null) {
            ToastManager.showToast(this.activity, error);
        }
    }

    @Override
    public void onFinish() {
        this.handleAble.dismissLoading();
    }
}
