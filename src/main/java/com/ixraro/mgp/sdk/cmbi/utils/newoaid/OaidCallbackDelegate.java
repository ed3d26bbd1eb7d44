/*
 * Wraps another OaidCallback and forwards each result to it unchanged; OAIDManager hands
 * OaidSdkInitializer this wrapper rather than the callback itself.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

/**
 *
 * OaidCallback 委派类,统一入口
 */
final class OaidCallbackDelegate implements OaidCallback {
    final OaidCallback callback;

    OaidCallbackDelegate(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOaidResult(String oaid) {
        callback.onOaidResult(oaid);
    }
}
