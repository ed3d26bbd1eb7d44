/*
 * Acts on the Boolean result of a ChengYou login step. true while the security-code row is hidden
 * leads to requestSecurityCode. Any other case goes on to loginWithSecurityCode. Failure only
 * shows a toast, and onFinish dismisses the loading view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class QuerySecurityCodeCallback implements CyNetwork.Callback<Boolean> {

    final ChengYouLoginDialogFragment fragment;

    QuerySecurityCodeCallback(ChengYouLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Boolean result) {
        // For example, true with the row already visible skips requestSecurityCode and calls
        // loginWithSecurityCode.
        if (result && (fragment.securityCodeContainer.getVisibility() == View.GONE)) {
            fragment.requestSecurityCode();
        } else {
            fragment.loginWithSecurityCode();
        }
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
