/*
 * Shows the outcome of a voice-code request made for PhoneDynamicLoginDialogFragment as a toast,
 * and dismisses the host's loading view once the request finishes.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class VoiceCodeCallback implements CyNetwork.Callback<String> {
    final PhoneDynamicLoginDialogFragment phoneFragment;

    VoiceCodeCallback(PhoneDynamicLoginDialogFragment fragment) {
        phoneFragment = fragment;
    }

    @Override
    public void onSuccess(String data) {
        // A reply of exactly "1" shows the localized string mgp_sdk_4_0_phone_bind_srt_6; any
        // other reply, for example "0", is itself shown as the toast text.
        if(data.equals("1")){
            ToastManager.showToast(phoneFragment.getContext(),
                    phoneFragment.getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_phone_bind_srt_6")));
        } else {
            ToastManager.showToast(phoneFragment.getContext(), data);
        }
    }

    @Override
    public void onFailed(String message) {
        ToastManager.showToast(phoneFragment.getContext(), message);
    }

    @Override
    public void onFinish() {
        phoneFragment.host.dismissLoading();
    }
}
