package com.ixraro.mgp.sdk.platform.api;

/**
 * The game's result listener: every asynchronous result of the SDK arrives here.
 * code is a ResultCode's code, data a JSON text or "" when the result carries none.
 */
public interface OnResultCallback {
    void onResult(int code, String message, String data);
}
