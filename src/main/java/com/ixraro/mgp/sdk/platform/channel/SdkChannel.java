/*
 * Maps the Channel calls onto the account, payment and real-name parts. init copies the config's
 * keys into a Bundle and starts the account part with a listener that forwards its answers to the
 * shared ChannelHandle. pay saves a pay config, parks the order in the cashier screen's static
 * slot and only then starts that screen. The certification calls set a static listener before
 * starting the check's screen. The activity, config and GameInfo come from the dispatcher at call
 * time, and the calls with no counterpart only log.
 */
package com.ixraro.mgp.sdk.platform.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeHelper;
import com.ixraro.mgp.sdk.mbi.authentication.ui.AuthActivity;
import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.ui.CyNewPayActivity;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayConfigUtils;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.Param;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.config.SdkConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

import org.json.JSONObject;

/**
 * The SDK's own channel. Its optional APIs are the switches of CYSdk.json. Its init, login, switch,
 * logout and user center are the account part's (CYAccountSDK); pay shows the cashier and the
 * certification calls the real-name check.
 */
public class SdkChannel implements Channel {
    /**
     * May be null, in which case apiAvailable answers false for every api.
     */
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
        // api must not be null, because a switch on a null enum throws NullPointerException. No
        // current ApiCode constant reaches the default branch, since all six have a case.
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
        // The handle is a static one, also used by SdkAuthListener, not a field of this channel.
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
        // Needs a config whose getParam() and its getJson() are non-null; PlatformGame gives the
        // core a null config when no param was read.
        Bundle bundle = new Bundle();
        bundle.putString("appkey", config.getParam().getAppKey());
        bundle.putString("appsecret", config.getParam().getAppSecret());
        bundle.putString("cmbiId", config.getParam().getCmbiChannelId());
        bundle.putString("channelid", config.getParam().getChannelId());
        // Passes the mode's int code, e.g. PREVIEW gives 2 and RELEASE gives 0.
        bundle.putInt("debugmode", config.getMode().getCode());
        bundle.putBoolean("showlog", config.isLog());
        bundle.putBoolean("landscape", config.isLandscape());
        JSONObject json = config.getParam().getJson();
        for (String key : new String[]{"onlyPhone", "mphoneAuth", "isAccTypeShow"}) {
            // A key missing from the JSON reads as false.
            bundle.putBoolean(key, json.optBoolean(key));
        }
        // A missing key reads as an empty string.
        bundle.putString("mwAppId", json.optString("mwAppId"));
        bundle.putString("mwAppKey", json.optString("mwAppKey"));
        // The listener wraps the channel handle, so the account part's init, login, logout and
        // cancel answers reach the game through it.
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
        // Leaves the exit to the game's own dialog, through the handle.
        getHandle().exitShowGameDialog();
    }

    /**
     * Shows the cashier for the order; its one result comes back through SdkPayListener.
     */
    @Override
    public void pay(String orderId, Goods goods) {
        Activity activity = getActivity();
        PlatformConfig config = dispatcher.getConfig();
        GameInfo gameInfo = dispatcher.getGameInfo();
        Param param = config.getParam();
        // goodsNumber, type and totalPrice are not carried over, and the price becomes text
        // through String.valueOf, e.g. 6.0 gives "6.0".
        GoodsItem goodsItem = new GoodsItem(goods.getGoodsId(), goods.getGoodsName(), String.valueOf(goods.getGoodsPrice()),
                goods.getGoodsDescribe(), goods.getGoodsRegisterId());
        CyPayConfig payConfig = new CyPayConfig(activity, param.getAppKey(), param.getAppSecret(), param.getCmbiChannelId(),
                param.getChannelId(), config.isLandscape(), config.getMode().getCode(), config.isLog(),
                param.getJson().optString("wxAppId"), param.getJson().optString("wxPartnerId"), param.getJson().optString("wxH5AppId"));
        PayConfigUtils.saveConfig(activity, payConfig);
        // Must stay before startActivity. The Intent below has no extras, so the user id, order
        // id, item, config and pay listener reach the cashier only through this static call.
        CyNewPayActivity.setPendingPayData(gameInfo.getGameUid(), orderId, goodsItem, payConfig,
                new SdkPayListener(activity, config, gameInfo, gameInfo.getGameUid(), orderId, goods));
        activity.startActivity(new Intent(activity, CyNewPayActivity.class));
    }

    @Override
    public void certificationInfo(String info) {
        startAuth(info);
    }

    @Override
    public void certificationIntent() {
        startAuth(null);
    }

    /**
     * Starts the real-name check for the session: the account id and session id of the info
     * (cyid, cysid), else those the game verified.
     */
    private void startAuth(String info) {
        // A null or malformed info makes the JSONObject constructor throw, and the catch turns
        // that into an empty object, so both ids then fall back to GameInfo. E.g. {"cyid":"a1"}
        // sends oid a1 and the token from GameInfo.
        GameInfo gameInfo = dispatcher.getGameInfo();
        JSONObject json;
        try {
            json = new JSONObject(info);
        } catch (Exception e) {
            json = new JSONObject();
        }
        // Static, so it replaces the listener of any earlier check; it is set before the screen
        // starts so the result has somewhere to go.
        AuthActivity.authListener = new SdkAuthListener();
        // the logged-in player's account as the account part stored it ("TYPE:<login type><name>")
        String account = CYAccountSDK.getInstance().getUserInfo(gameInfo.getAccountId()).getString("account", "");
        // accType is what LoginTypeHelper.getChannelName returns for the stored account text,
        // which is "" when the account part has none.
        getActivity().startActivity(new Intent(getActivity(), AuthActivity.class).putExtra("startType", 10000)
                .putExtra("token", json.optString("cysid", gameInfo.getToken()))
                .putExtra("oid", json.optString("cyid", gameInfo.getChannelOid()))
                .putExtra("sdkType", 1) // 1: logged in through this SDK's own account part
                .putExtra("accType", LoginTypeHelper.getInstance().getChannelName(account)));
    }

    @Override
    public void channelExtend(String method, String arg) {
        // Only the method name is logged; arg is not used.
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
