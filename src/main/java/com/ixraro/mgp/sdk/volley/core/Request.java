package com.ixraro.mgp.sdk.volley.core;

import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * One request for Volley.execute: method code (0 = GET, 1 = POST), URL, a label that marks it for
 * cancelAllByLabel, an optional body and its headers. Subclasses turn the reply into their result
 * (parse, on the worker thread) and hand it on (deliver*, on the main thread).
 */
public abstract class Request<T> {

    public static final int GET = 0;
    public static final int POST = 1;

    private static final String JSON = "application/json; charset=utf-8";
    private static final String FORM = "application/x-www-form-urlencoded; charset=utf-8";

    private final int method;
    private final String url;
    private final String label;
    private String body;
    private String contentType = JSON;
    private RequestHeaders asyncHeaders;
    private Map<String, String> headers;
    private volatile boolean canceled;

    protected Request(int method, String url, String label) {
        this.method = method;
        this.url = url;
        this.label = label;
    }

    public void setRequestBody(JSONObject body) {
        this.body = body == null ? null : body.toString();
        this.contentType = JSON;
    }

    public void setRequestBody(Map<String, String> body) {
        StringBuilder sb = new StringBuilder();
        if (body != null) {
            for (Map.Entry<String, String> e : body.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            }
        }
        this.body = sb.toString();
        this.contentType = FORM;
    }

    public void setRequestBody(String body) {
        this.body = body;
        this.contentType = JSON;
    }

    /** Headers asked for on the worker thread just before sending. */
    public void setAsyncHeaders(RequestHeaders headers) {
        this.asyncHeaders = headers;
    }

    /** Headers asked for at once. */
    public void setRequestHeaders(RequestHeaders headers) {
        this.headers = headers == null ? null : headers.getHeaders(this);
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    /** The body text as it is sent (JSON, or the form string of a map), or null. */
    public String getBody() {
        return body;
    }

    public String getMethod() {
        return method == POST ? "POST" : "GET";
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getHeaders() {
        return asyncHeaders != null ? asyncHeaders.getHeaders(this) : headers;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Worker thread: the 2xx reply body into the result; throwing makes it an error. */
    public abstract T parse(byte[] data) throws Exception;

    /** Main thread. */
    public abstract void deliverResult(T result);

    /** Main thread: httpCode is the reply's status, or -1 when no reply came. */
    public abstract void deliverError(int httpCode, String body);

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
