package com.ixraro.mgp.sdk.volley.interfaces.callback;

/**
 * The callback of a BeanRequest. onResultParser runs on Volley's worker thread; the three handle
 * methods run on the main thread, each with the request's label as tag. A result or an error is
 * always followed by onHandleFinish.
 */
public abstract class OnNetworkCallBack<T> {

    /**
     * Turns the reply body into the result. The default hands on the raw body, for callbacks whose
     * result type is String. Throwing sends the reply to onHandleError instead.
     */
    @SuppressWarnings("unchecked")
    public T onResultParser(Object tag, String body) throws Exception {
        return (T) body;
    }

    public abstract void onHandleResult(Object tag, T result);

    /**
     * httpCode is the reply's status (also for a body the parser rejected), or -1 when no reply came.
     */
    public abstract void onHandleError(Object tag, int httpCode, String body);

    public abstract void onHandleFinish(Object tag);
}
