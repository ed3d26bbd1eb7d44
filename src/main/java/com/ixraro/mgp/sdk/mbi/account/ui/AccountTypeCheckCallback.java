/*
 * Receives the account type found for an account typed into the phone dynamic login fragment and
 * switches the host to a login dialog. A failed lookup shows the error in a toast, and loading is
 * dismissed when the request finishes.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class AccountTypeCheckCallback implements CyNetwork.Callback<Integer> {
    final PhoneDynamicLoginDialogFragment fragment;
    final String account;

    AccountTypeCheckCallback(PhoneDynamicLoginDialogFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onSuccess(Integer type) {
        // When the preferences are unset, accTypeShow defaults to false and hiddenEYAccount
        // defaults to true.
        boolean show = (Boolean) PrefsUtil.get(fragment.getContext(), "accTypeShow", Boolean.valueOf(false));
        boolean hiddenEYAccount = (Boolean) PrefsUtil.get(fragment.getContext(), "hiddenEYAccount", Boolean.valueOf(true));

        // Example: type 2 with both flags true goes to LOGIN_OTHER; type 2 with either flag false
        // goes to the other dialog with the account prefixed by TYPE:E.
        if (type == 2 && (!show || !hiddenEYAccount)) {
            Bundle bundle = new Bundle();
            bundle.putString("account", "TYPE:E" + account);
            fragment.host.switchDialog("LOGIN_CHENGYOU", bundle);
        } else {
            fragment.host.switchDialog("LOGIN_OTHER", null);
        }
    }

    @Override
    public void onFailed(String message) {
        ToastManager.showToast(fragment.getContext(), message);
    }

    @Override
    public void onFinish() {
        fragment.host.dismissLoading();
    }
}
