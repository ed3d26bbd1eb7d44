package com.ixraro.mgp.sdk.baas.interfaces;

/**
 * The result of a Baas call: the server's reply text, or the error.
 */
public interface OnBaasCallback {
    void onSuccess(String label, String result);

    void onFailed(String label, int code, String message);
}
