/*
 * Mutable holder of one app's gateway identity: a device id, an app key and secret, two ids, a
 * debug flag and two version names. Every field but the two version names has a getter and a
 * setter. The version names have only getters, so nothing in this class can set them.
 */
package com.ixraro.mgp.sdk.security.bean;

/**
 * The app's gateway identity that CYSecurity.init stores and GatewayParamsBuilder puts in the
 * headers.
 */
public class CYouSecurityParams {

    private String deviceId;
    private String appKey;
    private String appSecret;
    private String cmbiId;
    private String channelId;
    /**
     * Defaults to false until setDebug is called.
     */
    private boolean debug;
    private String sdkVersionName;
    private String channelVersionName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getCmbiId() {
        return cmbiId;
    }

    public void setCmbiId(String cmbiId) {
        this.cmbiId = cmbiId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getChannelVersionName() {
        return channelVersionName;
    }
}
