/*
 * Passes HttpTask results to an OnHttpRequestListener. On success the code argument is a fixed
 * status-code-200 label; error text is forwarded unchanged.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

class ResponseAdapter implements ResponseCallback {

    final HttpRequest request;
    final OnHttpRequestListener listener;

    ResponseAdapter(HttpRequest r, OnHttpRequestListener c) {
        request = r;
        listener = c;
    }

    @Override
    public void onSuccess(String resp) {
        listener.onSuccess("状态码200", resp);
    }

    @Override
    public void onError(String info) {
        listener.onError(info);
    }
}
