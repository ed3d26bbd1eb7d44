/*
 * Carries the settings a payment session needs, fixed once through the constructor and read back
 * through getters by the network layer. The device id is looked up from the platform utilities
 * when the object is built, and looked up again on read if that first result was empty. The
 * Context lives in a static field, so every instance shares whichever Context the most recent
 * constructor call supplied.
 */
package com.ixraro.mgp.sdk.mbi.payment.config;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.io.Serializable;

public class CyPayConfig implements Serializable {

    /**
     * Shared across all instances; each construction overwrites it, and getDeviceId relies on it
     * for its fallback lookup.
     */
    private static Context context;

    private final String appKey;
    private final String appSecret;
    private final String cmbiId;
    private final String channelId;
    private final boolean landscape;
    private final int debugMode;
    private final boolean showLog;
    private final String deviceId;
    private final String wxAppId;
    private final String wxPartnerId;
    private final String wxH5AppId;

    public CyPayConfig(Context context, String appKey
            , String appSecret, String cmbiId
            , String channelId, boolean landscape
            , int debugMode, boolean showLog
            , String wxAppId, String wxPartnerId,String wxH5AppId) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.cmbiId = cmbiId;
        this.channelId = channelId;
        this.landscape = landscape;
        this.debugMode = debugMode;
        this.showLog = showLog;
        this.wxAppId = wxAppId;
        this.wxPartnerId = wxPartnerId;
        // Resolved eagerly from the passed Context rather than taken as an argument, so callers
        // cannot supply their own value.
        this.deviceId = PlatformUtils.getLocalDeviceId(context);
        this.wxH5AppId = wxH5AppId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCmbiId() {
        return cmbiId;
    }

    public int getDebugMode() {
        return debugMode;
    }

    public String getDeviceId() {
        // Returns the stored id unless it is null or empty, in which case it queries the platform
        // again with the shared static Context, without keeping the new result.
        return TextUtils.isEmpty(deviceId) ? PlatformUtils.getLocalDeviceId(context) : deviceId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxH5AppId() {
        return wxH5AppId;
    }

    public String getWxPartnerId() {
        return wxPartnerId;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isShowLog() {
        return showLog;
    }

    @Override
    public String toString() {
        return "CyPayConfig{" +
                "appKey='" + appKey + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", cmbiId='" + cmbiId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", landscape=" + landscape +
                ", debugMode=" + debugMode +
                ", showLog=" + showLog +
                ", deviceId='" + deviceId + '\'' +
                ", wxAppId='" + wxAppId + '\'' +
                ", wxPartnerId='" + wxPartnerId + '\'' +
                '}';
    }
}
