/*
 * Handles the reply to a text-code request from PhoneDynamicLoginDialogFragment: a result of 1
 * starts a 60-second countdown on its get-code text view, ticking each second, a failure toasts
 * the error text, and onFinish dismisses the loading dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.VerifyCodeCountDown;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class PhoneVerifyCodeCallback implements CyNetwork.Callback<Integer> {
    private final PhoneDynamicLoginDialogFragment fragment;

    PhoneVerifyCodeCallback(PhoneDynamicLoginDialogFragment phoneDynamicLoginDialogFragment) {
            fragment = phoneDynamicLoginDialogFragment;
    }

    @Override
    public void onSuccess(Integer result) {

        // Any result other than 1 starts no countdown and shows nothing.
        if (result == 1) {
                VerifyCodeCountDown countDown = new VerifyCodeCountDown(fragment.getCodeTextView, 60000, 1000);
                countDown.start();
            }
    }

    @Override
    public void onFailed(String error) {
            ToastManager.showToast(fragment.getContext(), error);
    }

    @Override
    public void onFinish() {
            fragment.host.dismissLoading();
    }
}
