/*
 * Turns one Baas reply into a game result through the owner's ChannelHandle, as BAAS_SUCCESS with
 * the server text or BAAS_FAILED with a joined error string.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;

/**
 * A Baas reply for the game: its label and the server's text.
 */
class BaasCallbackImpl implements OnBaasCallback {
    private final BasePlatformHandler owner;

    BaasCallbackImpl(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String label, String result) {
        // The label is dropped on success; only the server's text reaches the game.
        owner.channelHandle.requestSuccess(ResultCode.BAAS_SUCCESS, result);
    }

    @Override
    public void onFailed(String label, int code, String message) {
        // The error message joins three parts with colons, e.g. label "save", code 500, message
        // "busy" gives "save:500:busy".
        owner.channelHandle.requestFailed(ResultCode.BAAS_FAILED, label + ":" + code + ":" + message);
    }
}
