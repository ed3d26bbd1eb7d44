/*
 * Passes the host request's outcome to the game, as HOST_SUCCESS with the host or HOST_FAILED with
 * the error text.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;

/**
 * The host value for the game.
 */
class HostCallback implements OnRequestListener<String> {
    private final BasePlatformHandler owner;

    HostCallback(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String host) {
        // The host is a String, so requestSuccess passes it on without Gson encoding.
        owner.channelHandle.requestSuccess(ResultCode.HOST_SUCCESS, host);
    }

    @Override
    public void onFailed(String error) {
        owner.channelHandle.requestFailed(ResultCode.HOST_FAILED, error);
    }

    @Override
    public void onFinish() {
    }
}
