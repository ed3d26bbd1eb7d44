/*
 * Shared singleton that holds request settings and starts HTTP calls. Setters change the one
 * instance for every caller and return it for chaining. sendRequest copies the current method,
 * content type and URL flag into a new HttpTask, so settings must be made before sending. The
 * listener is wrapped in a ResponseAdapter to receive the task's callbacks.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.content.Context;

public class HttpRequest {

    private final static HttpRequest instance = new HttpRequest();

    private String requestType = "GET";
    private String contentType = "application/json";
    private boolean useUrlForGet = false;
    public final static String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    public final static String CONTENT_TYPE_JSON = "application/json";
    public final static String GET = "GET";
    public final static String POST = "POST";

    public static HttpRequest getInstance() {
        return instance;
    }

    public String getContentType() {
        // A content type set to null falls back to JSON here.
        return contentType == null ? "application/json" : contentType;
    }

    public boolean getGetRequestUseUrl() {
        return useUrlForGet;
    }

    public String getRequestType() {
        // A null method becomes an empty string, which HttpTask treats as neither GET nor POST, so
        // no body or query is added.
        return requestType == null ? "" : requestType;
    }

    public void sendRequest(Context ctx, RequestParams params, String url, OnHttpRequestListener listener) {
        // When there is no network the call fails at once through the listener and no task is
        // created.
        if (!NetWorkUtils.isNetworkConnected(ctx)) {
            listener.onError("network not connected");
            return;
        }
        HttpTask task = new HttpTask(params, url, getRequestType(), getContentType(),
                getGetRequestUseUrl(), new ResponseAdapter(this, listener));
        task.execute();
    }

    public HttpRequest setContentType(String type) {
        contentType = type;
        return this;
    }
    public HttpRequest setGetRequestUseUrl(boolean flag) {
        useUrlForGet = flag;
        return this;
    }

    public HttpRequest setRequestType(String type) {
        requestType = type;
        return this;
    }
}
