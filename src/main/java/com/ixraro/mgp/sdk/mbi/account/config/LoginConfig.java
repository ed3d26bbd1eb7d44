/*
 * Holds the SDK login settings passed in at startup, plus state learned during login: the
 * float-window user info, the session token and a login-enabled switch. Everything given to the
 * constructor is fixed afterwards, while those three fields change through setters. ConfigStore
 * writes the whole object to preferences as JSON and rebuilds it from there.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;

/**
 * 登录配置config信息
 */
public class LoginConfig {
    /**
     * Null on a newly constructed config until setUserInfo is called.
     */
    private FloatInfo userInfo;
    private final String appId;
    private final String appKey;
    private final String channel;
    private final String userId;
    private final int orientation;
    /**
     * The constructor does not set this; it stays null until setSessionToken is called or a stored
     * JSON copy restores it.
     */
    private String sessionToken;
    private final String deviceId;
    private final boolean autoLogin;
    private final boolean visitorEnabled;
    private final boolean debugMode;
    private final boolean floatWindowEnabled;
    private final boolean cacheEnabled;
    /**
     * Starts true on a newly constructed config and changes through setLoginEnabled.
     */
    private boolean loginEnabled = true;


    public LoginConfig(Context context, String appId, String appKey, String channel, String userId,
                       boolean debugMode, int orientation, boolean floatWindowEnabled,
                       boolean autoLogin, boolean visitorEnabled, boolean cacheEnabled) {
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
        this.userId = userId;
        this.debugMode = debugMode;
        this.orientation = orientation;
        this.floatWindowEnabled = floatWindowEnabled;
        // The device id is read once from the Context at construction. The Context itself is not
        // kept, so a config rebuilt from JSON carries the stored id.
        this.deviceId = DensityUtil.getDeviceId(context);
        this.autoLogin = autoLogin;
        this.visitorEnabled = visitorEnabled;
        this.cacheEnabled = cacheEnabled;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FloatInfo getUserInfo() {
        return userInfo;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public boolean isVisitorEnabled() {
        return visitorEnabled;
    }

    public boolean isFloatWindowEnabled() {
        return floatWindowEnabled;
    }

    public void setUserInfo(FloatInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setLoginEnabled(boolean loginEnabled) {
        this.loginEnabled = loginEnabled;
    }
}
