/*
 * Holds the SDK's version numbers and feature switches. newInstance first tries to build it from
 * the CYSdk.json asset; if that yields nothing, it falls back to the static getSdkConfig method of
 * the ParentApk class, loaded by reflection, and marks that result as parent. The setters let
 * callers adjust the switches after loading, and toString dumps every field for logging.
 */
package com.ixraro.mgp.sdk.platform.config;

import android.content.Context;

import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * <p/>
 * 功能描述：SDK配置参数类
 * <p/>
 */
public class SdkConfig {

    /**
     * True only for configs obtained through the reflection fallback in newInstance.
     */
    private boolean parent = false;
    private String versionName;
    private int versionCode;
    private String channelVersion;
    private int minSdkVersion;
    private int targetSdkVersion;
    private boolean callBackInCode;
    private boolean logout;
    private boolean switchUser;
    private boolean userCenter;
    private boolean serviceCenter;
    private boolean exitDialog;
    private boolean certificate;

    /**
     * Keys are read in order with throwing getters, so the first missing or mistyped key stops
     * parsing and leaves it and every later field at its default. For example, without
     * "minSdkVersion", versionName, channelVersion and versionCode are set, but minSdkVersion,
     * targetSdkVersion and all switches stay 0 or false. The object is still created.
     */
    public SdkConfig(JSONObject jsonObject) {
        try {
            this.versionName = jsonObject.getString("versionName");
            this.channelVersion = jsonObject.getString("channelVersion");
            this.versionCode = jsonObject.getInt("versionCode");
            this.minSdkVersion = jsonObject.getInt("minSdkVersion");
            this.targetSdkVersion = jsonObject.getInt("targetSdkVersion");
            this.callBackInCode = jsonObject.getBoolean("callBackInCode");
            this.logout = jsonObject.getBoolean("logout");
            this.switchUser = jsonObject.getBoolean("switchUser");
            this.userCenter = jsonObject.getBoolean("userCenter");
            this.serviceCenter = jsonObject.getBoolean("serviceCenter");
            this.exitDialog = jsonObject.getBoolean("exitDialog");
            // Read with optBoolean, so a missing key gives false rather than aborting; it is
            // reached only if every earlier key parsed.
            this.certificate = jsonObject.optBoolean("certificate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null only when the asset cannot be read or parsed as JSON and the reflection
     * fallback also fails.
     */
    public static SdkConfig newInstance(Context context) {
        SdkConfig sdkConfig = null;

        try {                                       // 读取 assets 目录SDK配置参数到 SdkConfig
            String sdk = PlatformUtils.inputStreamToString(context.getAssets().open("CYSdk.json"));
            JSONObject sdkJson = new JSONObject(sdk);
            sdkConfig = new SdkConfig(sdkJson);
        } catch (Exception e) {
            PlatformLog.d("CYSdk.json" + " error : " + e.getMessage());
        }

        // A parsed CYSdk.json, even one with missing keys, produces a non-null object, so the
        // fallback is skipped in that case.
        if (sdkConfig == null) {          // 母包反射获取 SdkConfig 配置参数
            try {
                Class<?> clazz = Class.forName("com.ixraro.mgp.sdk.platform.channel.ParentApk");
                Method method = clazz.getMethod("getSdkConfig");
                // Invoked with a null receiver, so getSdkConfig must be static; a missing class or
                // method throws, is caught, and leaves the result null.
                sdkConfig = (SdkConfig) method.invoke(null);
                // Marks the object as coming from the fallback, which isParent then reports.
                sdkConfig.setParent(true);

            } catch (Exception e) {
                PlatformLog.d("getSdkConfig error : " + e.getMessage());
            }
        }

        return sdkConfig;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinSdkVersion() {
        return minSdkVersion;
    }

    public int getTargetSdkVersion() {
        return targetSdkVersion;
    }

    public boolean isCallBackInCode() {
        return callBackInCode;
    }

    public boolean isLogout() {
        return logout;
    }

    public boolean isSwitchUser() {
        return switchUser;
    }

    public boolean isUserCenter() {
        return userCenter;
    }

    public boolean isServiceCenter() {
        return serviceCenter;
    }

    public boolean isExitDialog() {
        return exitDialog;
    }

    public boolean isParent() {
        return parent;
    }

    public boolean isCertificate() {
        return certificate;
    }

    /**
     * Setters change only this object's fields; the asset file is left as it was.
     */
    public void setCallBackInCode(boolean callBackInCode) {
        this.callBackInCode = callBackInCode;
    }

    public void setLogout(boolean logout) {
        this.logout = logout;
    }

    public void setSwitchUser(boolean switchUser) {
        this.switchUser = switchUser;
    }

    public void setUserCenter(boolean userCenter) {
        this.userCenter = userCenter;
    }

    public void setServiceCenter(boolean serviceCenter) {
        this.serviceCenter = serviceCenter;
    }

    public void setExitDialog(boolean exitDialog) {
        this.exitDialog = exitDialog;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setMinSdkVersion(int minSdkVersion) {
        this.minSdkVersion = minSdkVersion;
    }

    public void setTargetSdkVersion(int targetSdkVersion) {
        this.targetSdkVersion = targetSdkVersion;
    }

    /**
     * 当前SDK版本号
     */
    public String getSdkVersionName() {
        // Fixed in code and independent of the versionName read from the config.
        return "4.0.8";
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    /**
     * Called by PlatformConfig to log the loaded config.
     */
    @Override
    public String toString() {
        return "SdkConfig{" +
                "parent=" + parent +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", channelVersion='" + channelVersion + '\'' +
                ", minSdkVersion=" + minSdkVersion +
                ", targetSdkVersion=" + targetSdkVersion +
                ", callBackInCode=" + callBackInCode +
                ", logout=" + logout +
                ", switchUser=" + switchUser +
                ", userCenter=" + userCenter +
                ", serviceCenter=" + serviceCenter +
                ", exitDialog=" + exitDialog +
                ", certificate=" + certificate +
                '}';
    }
}
