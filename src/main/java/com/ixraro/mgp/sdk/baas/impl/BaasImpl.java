/*
 * Sends one Baas HTTP request through the SDK's Volley queue and reports its outcome to an
 * OnBaasCallback under the call's label. callFunctionBaas first moves onto the main looper. It
 * then shows a non-cancelable progress dialog and builds a BeanRequest whose listener forwards the
 * reply text or error and dismisses the dialog on finish. It attaches the JSON body for POST only
 * and supplies the headers at send time. The singleton keeps no state between calls.
 */
package com.ixraro.mgp.sdk.baas.impl;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Makes the game's Baas call: its method, headers and JSON body, plus the SDK's signed headers
 * when isVerify is set; the reply text goes to the callback. A progress dialog shows while it runs,
 * so a call from another thread is made on the main thread.
 */
public class BaasImpl {
    private static final BaasImpl INSTANCE = new BaasImpl();

    public static BaasImpl getInstance() {
        return INSTANCE;
    }

    public void callFunctionBaas(final int requestMode, final String url, final String label, final boolean isVerify, final Map<String, String> headParams, final JSONObject requestJson, final OnBaasCallback callback) {
        // Off the main thread, the same arguments are reposted to the main looper and this call
        // returns; the reposted call then passes this check and runs the rest there, where the
        // dialog can be created.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callFunctionBaas(requestMode, url, label, isVerify, headParams, requestJson, callback);
                }
            });
            return;
        }
        // Null when no activity is showing or it is finishing; the request still goes out, just
        // without a dialog.
        final Dialog progress = showProgress();
        BeanRequest<String> request = new BeanRequest<String>(requestMode, url, label, new OnNetworkCallBack<String>() {
            @Override
            public String onResultParser(Object o, String s) {
                return s;
            }

            @Override
            public void onHandleResult(Object o, String result) {
                callback.onSuccess(label, result);
            }

            @Override
            public void onHandleError(Object o, int code, String message) {
                callback.onFailed(label, code, message);
            }

            @Override
            public void onHandleFinish(Object o) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
        // Other modes send no body, so requestJson is used for them only by the verify headers.
        if (requestMode == Request.POST) {
            request.setRequestBody(requestJson);
        }
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                // Copying into a new map keeps the signed headers out of the caller's headParams;
                // on a key clash the signature headers win, since putAll runs last.
                Map<String, String> headers = new HashMap<>(headParams);
                if (isVerify) {
                    headers.putAll(CYSecurity.getInstance().getHeader(requestJson.toString()));
                }
                return headers;
            }
        });
        Volley.getInstance().execute(request);
    }

    /**
     * The progress dialog over the activity in front while the call runs.
     */
    private static Dialog showProgress() {
        Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        Dialog dialog = new Dialog(activity, ResourcesUtil.getStyle("MGP_Baas_Dialog"));
        dialog.setContentView(ResourcesUtil.getLayout("mgp_sdk_baas_progress_dialog"));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
