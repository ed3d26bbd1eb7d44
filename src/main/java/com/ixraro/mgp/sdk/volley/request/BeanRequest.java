package com.ixraro.mgp.sdk.volley.request;

import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import java.nio.charset.StandardCharsets;

/**
 * A request whose reply body (UTF-8 text) goes through the callback's onResultParser, then to
 * onHandleResult, or to onHandleError when the status is not 2xx or the parser throws; either is
 * followed by onHandleFinish. Every call gets the label as tag.
 */
public class BeanRequest<T> extends Request<T> {

    private final OnNetworkCallBack<T> callBack;

    public BeanRequest(int method, String url, String label, OnNetworkCallBack<T> callBack) {
        super(method, url, label);
        this.callBack = callBack;
    }

    /** A GET. */
    public BeanRequest(String url, String label, OnNetworkCallBack<T> callBack) {
        this(GET, url, label, callBack);
    }

    @Override
    public T parse(byte[] data) throws Exception {
        return callBack.onResultParser(getLabel(), new String(data, StandardCharsets.UTF_8));
    }

    @Override
    public void deliverResult(T result) {
        callBack.onHandleResult(getLabel(), result);
        callBack.onHandleFinish(getLabel());
    }

    @Override
    public void deliverError(int httpCode, String body) {
        callBack.onHandleError(getLabel(), httpCode, body);
        callBack.onHandleFinish(getLabel());
    }
}
