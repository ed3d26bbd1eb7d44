package com.ixraro.mgp.sdk.baas.impl;

import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;
import com.ixraro.mgp.sdk.security.CYSecurity;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.interfaces.RequestHeaders;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Makes the game's Baas call: its method, headers and JSON body, plus the SDK's signed headers
 * when isVerify is set; the reply text goes to the callback.
 */
public class BaasImpl {
    private static final BaasImpl INSTANCE = new BaasImpl();

    public static BaasImpl getInstance() {
        return INSTANCE;
    }

    public void callFunctionBaas(int requestMode, String url, final String label, final boolean isVerify, final Map<String, String> headParams, final JSONObject requestJson, final OnBaasCallback callback) {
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
            }
        });
        if (requestMode == 1) {
            request.setRequestBody(requestJson);
        }
        request.setAsyncHeaders(new RequestHeaders() {
            @Override
            public Map<String, String> getHeaders(Object o) {
                Map<String, String> headers = new HashMap<>(headParams);
                if (isVerify) {
                    headers.putAll(CYSecurity.getInstance().getHeader(requestJson.toString()));
                }
                return headers;
            }
        });
        Volley.getInstance().execute(request);
    }
}
