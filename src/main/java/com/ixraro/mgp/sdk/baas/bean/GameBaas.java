/*
 * Holds one Baas request and the login token, and sends the held request once a token arrives. The
 * request's fields must be set through the setters before setCyToken is called. When Baas login is
 * on, a url is held and the token is non-empty, setCyToken passes the stored fields and callback
 * to BaasImpl.callFunctionBaas and then clears url, so a later token does not send the same
 * request again.
 */
package com.ixraro.mgp.sdk.baas.bean;

import android.app.Activity;

import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.baas.interfaces.OnBaasCallback;

import org.json.JSONObject;

import java.util.Map;

/**
 * The Baas state: the login flag and token, and a request held until the Baas login is done.
 */
public class GameBaas {
    /**
     * Gates the held send in setCyToken; with it false, setting a token only stores it.
     */
    private boolean useBaasLogin;
    private Activity activity;
    private OnBaasCallback callback;
    private String cyToken;
    private int requestMode;
    private String url;
    private String label;
    private boolean defaultParams;
    private Map<String, String> headParams;
    private JSONObject requestParams;

    public void setUseBaasLogin(boolean useBaasLogin) {
        this.useBaasLogin = useBaasLogin;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(OnBaasCallback callback) {
        this.callback = callback;
    }

    public String getCyToken() {
        return cyToken;
    }

    /**
     * The login's token: a request held for the Baas login is sent now.
     */
    public void setCyToken(String cyToken) {
        this.cyToken = cyToken;
        if (useBaasLogin && url != null && !android.text.TextUtils.isEmpty(cyToken)) {
            BaasImpl.getInstance().callFunctionBaas(requestMode, url, label, defaultParams, headParams, requestParams, callback);
            // Clearing url marks the held request as sent; the other fields stay, so setting url
            // again arms another send.
            url = null;
        }
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDefaultParams(boolean defaultParams) {
        this.defaultParams = defaultParams;
    }

    public void setHeadParams(Map<String, String> headParams) {
        this.headParams = headParams;
    }

    public void setRequestParams(JSONObject requestParams) {
        this.requestParams = requestParams;
    }
}
