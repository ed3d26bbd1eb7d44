/*
 * execute adds a request to a shared list and hands it to a pool of worker threads. perform opens
 * the connection, sends the headers and body, reads the reply and wraps either a result or an
 * error in a Runnable. post runs that Runnable on the main thread, where the request is first
 * removed from the list and its delivery is skipped if it was cancelled. The list is guarded by
 * its own lock because callers, workers and the main thread all touch it. serverOffset is written
 * by the workers and read by any thread.
 */
package com.ixraro.mgp.sdk.volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixraro.mgp.sdk.volley.core.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The SDK's HTTP layer. execute runs a request with HttpURLConnection on a background thread and
 * posts its result to the main thread, unless cancelAllByLabel has cancelled it by then. The Date
 * header of each reply keeps serverDate in step with the server's clock.
 */
public class Volley {

    private static final Volley INSTANCE = new Volley();

    /**
     * At most four requests run at once and later ones wait in the pool's queue. The threads are
     * daemons, so they do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "volley");
            t.setDaemon(true);
            return t;
        }
    });
    /**
     * Holds each request from execute until its post runs on the main thread; only
     * cancelAllByLabel reads it.
     */
    private final List<Request<?>> requests = new ArrayList<>();
    private Context context;
    private Object certConfig;
    private volatile boolean showLog;
    private volatile String logTag = "Volley";
    /**
     * Server time minus local time, in milliseconds; it stays 0 until a reply carries a Date
     * header.
     */
    private volatile long serverOffset;

    public static Volley getInstance() {
        return INSTANCE;
    }

    public void initialize(Context ctx) {
        // A null context is ignored, and any earlier context is kept.
        if (ctx != null) {
            context = ctx.getApplicationContext();
        }
    }

    public void configNetwork(boolean log, String tag) {
        showLog = log;
        logTag = tag;
    }

    /** Keeps the certificate config of the update reply. */
    public void initUpdate(Context ctx, Object certConfig) {
        initialize(ctx);
        this.certConfig = certConfig;
    }

    /** The server's current time in milliseconds, as far as the replies so far tell it. */
    public long serverDate() {
        // For example, with an offset of -2000 and a local time of 1,000,000 this returns 998,000.
        return System.currentTimeMillis() + serverOffset;
    }

    /** Starts the request and returns its label. */
    public Object execute(final Request<?> request) {
        synchronized (requests) {
            // The request is listed before its task is queued, so a cancel that comes before the
            // worker starts still reaches it.
            requests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request.getLabel();
    }

    /** Cancels every request with this label that has not delivered yet; they deliver nothing. */
    public void cancelAllByLabel(Object label) {
        synchronized (requests) {
            for (Request<?> r : requests) {
                // A null label cancels nothing, and labels are matched with equals.
                if (label != null && label.equals(r.getLabel())) {
                    r.cancel();
                }
            }
        }
    }

    private <T> void perform(final Request<T> request) {
        int code = -1;
        HttpURLConnection connection = null;
        try {
            if (request.isCanceled()) {
                // A delivery of null still goes through post, so a cancelled request is removed
                // from the list.
                post(request, null);
                return;
            }
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setUseCaches(false);
            connection.setRequestMethod(request.getMethod());
            connection.setRequestProperty("Content-Type", request.getContentType());
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    // Header entries with a null key or a null value are skipped.
                    if (e.getKey() != null && e.getValue() != null) {
                        connection.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
            }
            boolean post = "POST".equals(request.getMethod());
            // Only a POST sends a body; other methods send only the headers.
            if (post && request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            log(request.getMethod() + " " + request.getUrl() + (post ? " " + request.getBody() : ""));
            // This call sends the request and may throw an IOException, which leaves code at -1 in
            // the catch below.
            code = connection.getResponseCode();
            // the Date header has whole seconds: a change below a second is its rounding, not the server's clock
            long offset = connection.getDate() - System.currentTimeMillis();
            // getDate returns 0 when the reply has no Date header, and then the offset is kept.
            // For example, with serverOffset 0, an offset of -400 is kept at 0, but an offset of
            // 4600 replaces it.
            if (connection.getDate() > 0 && Math.abs(offset - serverOffset) >= 1000) {
                serverOffset = offset;
            }
            // A status of 400 or more is read from the error stream, which can be null; read turns
            // null into an empty body.
            byte[] data = read(code >= 400 ? connection.getErrorStream() : connection.getInputStream());
            final String text = new String(data, StandardCharsets.UTF_8);
            log(code + " " + request.getUrl() + " " + text);
            final int status = code;
            // Only 2xx replies are parsed. A parse failure becomes an error carrying the status
            // and the raw text.
            if (code >= 200 && code < 300) {
                T result;
                try {
                    result = request.parse(data);
                } catch (Exception e) {
                    log("parse error " + request.getUrl() + " " + e);
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(status, text);
                        }
                    });
                    return;
                }
                final T value = result;
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResult(value);
                    }
                });
            } else {
                // Any other status, 3xx included, is delivered as an error with its body.
                post(request, new Runnable() {
                    @Override
                    public void run() {
                        request.deliverError(status, text);
                    }
                });
            }
        } catch (Exception e) {
            final String message = e.toString();
            // This is -1 when the failure happened before a status was read.
            final int status = code;
            log("error " + request.getUrl() + " " + message);
            post(request, new Runnable() {
                @Override
                public void run() {
                    request.deliverError(status, message);
                }
            });
        } finally {
            if (connection != null) {
                // The connection is disconnected on every path, including the early return for a
                // cancelled request.
                connection.disconnect();
            }
        }
    }

    /** Runs the delivery on the main thread unless the request was cancelled by then. */
    private void post(final Request<?> request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (requests) {
                    // The request is removed before the cancel check, so both delivered and
                    // skipped requests leave the list.
                    requests.remove(request);
                }
                // The cancel is checked here, on the main thread, so a cancel made there before
                // this task runs suppresses the delivery.
                if (delivery != null && !request.isCanceled()) {
                    delivery.run();
                }
            }
        });
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream is = in) {
            byte[] buf = new byte[4096];
            // The loop ends when read returns -1 at the end of the stream.
            for (int n; (n = is.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private void log(String message) {
        // Nothing is written until configNetwork turns logging on.
        if (showLog) {
            Log.d(logTag, message);
        }
    }
}
