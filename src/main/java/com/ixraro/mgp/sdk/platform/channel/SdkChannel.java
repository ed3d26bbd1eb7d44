package com.ixraro.mgp.sdk.platform.channel;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.config.SdkConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONObject;

/**
 * The SDK's own channel. Its optional APIs are the switches of CYSdk.json. Its init, login, switch,
 * logout and user center are the account part's (CYAccountSDK); the payment and real-name parts
 * are not joined to it yet: pay answers "not available".
 */
public class SdkChannel implements Channel {
    private final SdkConfig sdkConfig;
    private final PluginDispatcher dispatcher;

    public SdkChannel(SdkConfig sdkConfig, PluginDispatcher dispatcher) {
        this.sdkConfig = sdkConfig;
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean apiAvailable(ApiCode api) {
        if (sdkConfig == null) {
            return false;
        }
        switch (api) {
            case USER_CENTER:
                return sdkConfig.isUserCenter();
            case EXIT:
                return sdkConfig.isExitDialog();
            case LOGOUT:
                return sdkConfig.isLogout();
            case SERVICE_CENTER:
                return sdkConfig.isServiceCenter();
            case SWITCH_USER:
                return sdkConfig.isSwitchUser();
            case CERTIFICATE:
                return sdkConfig.isCertificate();
            default:
                return false;
        }
    }

    @Override
    public ChannelHandle getHandle() {
        return ChannelHandle.getHandle();
    }

    @Override
    public Activity getActivity() {
        return dispatcher.getActivity();
    }

    /**
     * Starts the account part with CYPlatform.json's keys and the run mode (1 test, 2 pre-release
     * hosts); the optional account switches are read from CYPlatform.json too.
     */
    @Override
    public void init(PlatformConfig config) {
        Bundle bundle = new Bundle();
        bundle.putString("appkey", config.getParam().getAppKey());
        bundle.putString("appsecret", config.getParam().getAppSecret());
        bundle.putString("cmbiId", config.getParam().getCmbiChannelId());
        bundle.putString("channelid", config.getParam().getChannelId());
        bundle.putInt("debugmode", config.getMode().getCode());
        bundle.putBoolean("showlog", config.isLog());
        bundle.putBoolean("landscape", config.isLandscape());
        JSONObject json = config.getParam().getJson();
        for (String key : new String[]{"onlyPhone", "mphoneAuth", "isAccTypeShow"}) {
            bundle.putBoolean(key, json.optBoolean(key));
        }
        bundle.putString("mwAppId", json.optString("mwAppId"));
        bundle.putString("mwAppKey", json.optString("mwAppKey"));
        CYAccountSDK.getInstance().init(getActivity(), bundle, new AccountResultListener(getHandle()));
    }

    @Override
    public void onPause() {
        CYAccountSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        CYAccountSDK.getInstance().onResume();
    }

    @Override
    public void onDestroy() {
        CYAccountSDK.getInstance().onDestroy();
    }

    @Override
    public void login() {
        CYAccountSDK.getInstance().login();
    }

    @Override
    public void logout() {
        CYAccountSDK.getInstance().logout();
    }

    @Override
    public void switchUser() {
        CYAccountSDK.getInstance().switchUser();
    }

    @Override
    public void userCenter() {
        CYAccountSDK.getInstance().userCenter();
    }

    @Override
    public void serviceCenter() {
        PlatformLog.d("sdk channel serviceCenter: not available");
    }

    @Override
    public void exit() {
        getHandle().exitShowGameDialog();
    }

    @Override
    public void pay(String orderId, Goods goods) {
        getHandle().payFailed(orderId, goods.getGoodsPrice());
    }

    @Override
    public void certificationInfo(String info) {
        PlatformLog.d("sdk channel certificationInfo: not available");
    }

    @Override
    public void certificationIntent() {
        PlatformLog.d("sdk channel certificationIntent: not available");
    }

    @Override
    public void channelExtend(String method, String arg) {
        PlatformLog.d("sdk channel channelExtend: " + method);
    }

    @Override
    public void baasTokenVerify(boolean isVerify) {
        PlatformLog.d("sdk channel baasTokenVerify: " + isVerify);
    }

    @Override
    public void isAuthention() {
        PlatformLog.d("sdk channel isAuthention: not available");
    }

    @Override
    public void showBindingView() {
        PlatformLog.d("sdk channel showBindingView: not available");
    }
}
