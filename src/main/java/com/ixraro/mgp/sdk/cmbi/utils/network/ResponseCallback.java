/*
 * Callback used by HttpTask: onSuccess receives the response body and onError a message.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

public interface ResponseCallback {
    void onSuccess(String response);

    void onError(String info);
}
