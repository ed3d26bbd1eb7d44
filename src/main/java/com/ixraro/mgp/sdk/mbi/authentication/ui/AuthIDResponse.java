/*
 * The answer to the identity form. Status 1 restarts the check with the form's arguments, so the
 * server's new auth state decides what follows; anything else shows the server's message and
 * leaves the form open.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import com.ixraro.mgp.sdk.mbi.authentication.network.AuthApi;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import org.json.JSONObject;

class AuthIDResponse implements AuthApi.Callback<JSONObject> {

    final AuthIDFragment fragment;

    AuthIDResponse(AuthIDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        fragment.fragmentHandler.dismissLoading();
        if (result.optInt("status") == 1) {
            AuthLogger.debug("验证身份信息 done");
            fragment.fragmentHandler.authSendDone(AuthIDFragment.argumentsOf(fragment));
        } else {
            showMessage(result.optString("message"));
        }
    }

    @Override
    public void onFailed(String message) {
        fragment.fragmentHandler.dismissLoading();
        showMessage(message);
    }

    @Override
    public void onFinish() {
    }

    private void showMessage(String message) {
        if (fragment.getActivity() != null) {
            ToastManager.showToast(fragment.getActivity(), message);
        }
    }
}
