package com.ixraro.mgp.sdk.platform.channel;

import android.app.Activity;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;

/**
 * The distribution channel: it does the login, pay, account screens, exit and real-name check,
 * and reports their results to the game through its ChannelHandle.
 */
public interface Channel {
    boolean apiAvailable(ApiCode api);

    ChannelHandle getHandle();

    Activity getActivity();

    /**
     * The channel's own start, after the platform's; its result is the platform's init result.
     */
    void init(PlatformConfig config);

    void onPause();

    void onResume();

    void onDestroy();

    void login();

    void logout();

    void switchUser();

    void userCenter();

    void serviceCenter();

    void exit();

    void pay(String orderId, Goods goods);

    void certificationInfo(String info);

    void certificationIntent();

    void channelExtend(String method, String arg);

    void baasTokenVerify(boolean isVerify);

    void isAuthention();

    void showBindingView();
}
