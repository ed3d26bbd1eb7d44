/*
 * Sends the auto-login outcome back to its dialog. On success the raw response text goes to
 * handleAccountResponse. On failure the dialog only schedules its finish. onFinish does nothing.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class AutoLoginCallback implements CyNetwork.Callback<String> {

    final AutoLoginDialogFragment fragment;

    AutoLoginCallback(AutoLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String responseText) {

        fragment.handleAccountResponse(responseText);
    }

    @Override
    public void onFailed(String errorMsg) {
        fragment.scheduleFinish();
    }

    @Override
    public void onFinish() {
    }
}
