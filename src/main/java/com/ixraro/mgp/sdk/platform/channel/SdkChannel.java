package com.ixraro.mgp.sdk.platform.channel;

import android.app.Activity;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.SdkConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

/**
 * The SDK's own channel. Its optional APIs are the switches of CYSdk.json. The account, payment
 * and real-name parts are not joined to it yet: login and pay answer "not available".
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

    @Override
    public void login() {
        getHandle().loginFailed();
    }

    @Override
    public void logout() {
        PlatformLog.d("sdk channel logout");
    }

    @Override
    public void switchUser() {
        getHandle().loginFailed();
    }

    @Override
    public void userCenter() {
        PlatformLog.d("sdk channel userCenter: not available");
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
