/*
 * Performs one HTTP request with HttpURLConnection and reports the result through a
 * ResponseCallback. The constructor fixes the final URL and the request body from the parameters.
 * execute decides whether doRequest runs on the current thread or goes to TaskExecutor. doRequest
 * makes up to three attempts and uses readStream to turn a 200 response into a string.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class HttpTask {

    private final ResponseCallback callback;
    private String url;
    private final String method;
    private final String contentType;
    /**
     * The body stays empty for GET, and for POST with a content type other than form or JSON.
     */
    private String body = "";

    public HttpTask(RequestParams params, String urlStr, String requestType, String type,
                    boolean useUrlForGet, ResponseCallback rc) {
        url = urlStr;
        method = requestType;
        contentType = type;
        callback = rc;
        if ("GET".equals(method)) {
            // For GET the query is "?" followed by getParamString(). It is appended only when
            // params is non-null and useUrlForGet is false.
            if (params != null && !useUrlForGet) {
                url += "?" + params.getParamString();
            }
        } else if ("POST".equals(method)) {
            // POST dereferences params, so params must be non-null here. The form body is
            // params.toString() with its final character removed.
            if ("application/x-www-form-urlencoded".equals(type)) {
                String param = params.toString();
                body = param.substring(0, param.length() - 1);

            } else if ("application/json".equals(type)) {
                // The JSON body is a JSONObject built from the parameter map.
                JSONObject object = new JSONObject(params.getParamMap());
                body = object.toString();
            }
        }
    }

    /**
     * Tries up to three times. A 200 reads the body and succeeds; 404 or 500 fail at once; any
     * other code or an IOException uses up one attempt. A malformed URL fails without retry, and
     * its catch must stay ahead of the IOException catch because MalformedURLException is a
     * subclass of it. After three failures the callback gets the last IOException message, or an
     * unknown-error message when only bad status codes occurred.
     */
    final void doRequest() {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        int retry = 0;
        IOException exception = null;
        try {
            while (retry < 3) {
                try {
                    if ("GET".equals(method)) {
                        // A GET to this fixed report URL with no query, or with only a bare
                        // question mark, had no parameters appended, so it is rejected before any
                        // connection is made.
                        if ("https://reports.example:8443/sdkstart.html".equals(url) ||
                                "https://reports.example:8443/sdkstart.html?".equals(url)) {
                            MbiLog.e("request param is null, url:" + url);
                            callback.onError("report request param is null");
                            return;
                        }
                    }
                    String logUrl = TextUtils.isEmpty(url) ? "" : url;
                    MbiLog.i("request url:" + logUrl);
                    URL requestUrl = new URL(url);
                    connection = (HttpURLConnection) requestUrl.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Output is enabled only for POST, which writes a body after connecting.
                    connection.setDoOutput(method.equals("POST"));
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod(method);
                    connection.setInstanceFollowRedirects(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    connection.connect();
                    if (method.equals("POST")) {
                        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                        // getBytes() with no argument encodes the body in the platform default
                        // charset.
                        outputStream.write(body.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    }
                    int code = connection.getResponseCode();
                    MbiLog.i("code = " + code);
                    if (code == 200) {
                        inputStream = connection.getInputStream();
                        String result = readStream(inputStream);
                        MbiLog.i("result = " + result);
                        // readStream has already reported a failed read through onError
                        if (result != null) {
                            callback.onSuccess(result);
                        }
                        return;
                    } else if (code == 404 || code == 500) {
                        MbiLog.i("connect server fail：" + code);
                        callback.onError("connect server fail " + code);
                        return;
                    } else {
                        retry++;
                        MbiLog.i("connect server fail：" + code + "，retry：" + retry);
                    }
                } catch (MalformedURLException e) {
                    MbiLog.i("url create error：" + e.getMessage());
                    callback.onError("url create error " + e.getMessage());
                    return;
                } catch (IOException e1) {
                    retry++;
                    exception = e1;
                    MbiLog.i("connect server error：" + e1.getMessage() + "，retry：" + retry);
                } finally {
                    // Runs on every attempt, including the return paths, so each connection is
                    // released before the next try.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (exception != null) {
                MbiLog.i("retry " + retry + " error：" + exception.getMessage());
                callback.onError("connect server error " + exception.getMessage());
            } else {
                MbiLog.i("retry " + retry + " error,unknown");
                callback.onError("connect server error unknown");
            }
        } finally {
            // Closes the stream opened on a successful response after all attempts end; readStream
            // also closes it on a normal read.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException io1) {
                    MbiLog.i(io1.getMessage());
                }
            }
        }
    }

    public void execute() {
        // Runs inline only on a thread named CY.TaskExecuteThread. Otherwise this task is wrapped
        // in a DispatchTask and handed to TaskExecutor.
        if (isOnNetworkThread()) {
            MbiLog.d("network is c you child thread");
            doRequest();
        } else {
            MbiLog.d("network is other thread");
            TaskExecutor.getInstance().execute(new DispatchTask(this));
        }
    }

    public boolean isOnNetworkThread() {
        String name = Thread.currentThread().getName();
        MbiLog.d("network thread name:" + name);
        // The check uses only the thread name, so any thread with that exact name counts as the
        // network thread.
        return name.equals("CY.TaskExecuteThread");
    }

    /**
     * 将输入流读取为字符串
     *
     * @param is 本地或网络流
     * @return 读取到的字符串，出错时为 null
     */
    public String readStream(InputStream is) {
        // Reads in 1 KB chunks until read returns -1, then decodes with
        // ByteArrayOutputStream.toString() using the default charset. On failure it also calls
        // callback.onError before returning.
        StringBuilder result = null;
        try {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.close();
            is.close();
            result = new StringBuilder(outStream.toString());
        } catch (Exception e) {
            MbiLog.i("write error：" + e.getMessage());
            callback.onError("write error " + e.getMessage());
        }
        return result == null ? null : result.toString();
    }

}
