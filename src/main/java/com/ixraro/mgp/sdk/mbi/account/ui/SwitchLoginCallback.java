package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;

class SwitchLoginCallback implements CyNetwork.Callback<String> {
    final String cysid;
    final String cyid;
    final String channelName;
    final HomePageSwitchAccountDialogFragment fragment;

    SwitchLoginCallback(HomePageSwitchAccountDialogFragment fragment, String cysid, String cyid, String channelName) {
        this.fragment = fragment;
        this.cysid = cysid;
        this.cyid = cyid;
        this.channelName = channelName;
    }

    @Override
    public void onSuccess(String response) {
        fragment.handleLoginResponse(response, cysid, cyid, channelName);
    }

    @Override
    public void onFailed(String error) {
        fragment.onLoginSuccess(cysid, cyid, channelName);
    }

    @Override
    public void onFinish() {

    }
}
