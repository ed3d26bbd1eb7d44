/*
 * Takes a fetched bitmap for the ChengYou login dialog and shows it in securityCodeImage. It then
 * makes the security-code row visible, the state that QuerySecurityCodeCallback and
 * ChengYouMobileLoginCallback check. Failure shows a toast, and onFinish dismisses the loading
 * view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class SecurityCodeImageCallback implements CyNetwork.Callback<Bitmap> {

    final ChengYouLoginDialogFragment fragment;

    SecurityCodeImageCallback(ChengYouLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bitmap image) {
        fragment.securityCodeImage.setImageBitmap(image);
        fragment.securityCodeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(String errorMsg) {
        ToastManager.showToast(fragment.getContext(), errorMsg);
    }

    @Override
    public void onFinish() {
        fragment.host.dismissLoading();
    }
}
