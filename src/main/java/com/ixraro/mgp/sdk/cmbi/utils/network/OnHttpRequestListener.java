/*
 * Result of one HttpRequest.sendRequest: onSuccess gets a status label and the response body,
 * onError a message.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

public interface OnHttpRequestListener {
    void onSuccess(String code, String response);

    void onError(String info);
}
