package com.ixraro.mgp.sdk.platform.network.listener;

/**
 * The result of one platform server request.
 */
public interface OnRequestListener<T> {
    void onSuccess(T result);

    void onFailed(String error);

    void onFinish();
}
