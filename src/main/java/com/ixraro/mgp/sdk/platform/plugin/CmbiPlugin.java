/*
 * Adapts the MbiCenter analytics singleton to the Cmbi plugin interface. The constructor
 * initializes MbiCenter with the app key, channel, versions, device id, IMEI and IP from
 * PlatformConfig. Static helpers start background collection, toggle mock mode and set media info
 * without needing an instance. Instance methods forward logging calls and the resume, stop and
 * destroy lifecycle events to MbiCenter. pageBtn and sdkInterface report only while the Mbi switch
 * is on, and most other plugin callbacks are empty.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.utils.newoaid.OAIDManager;
import com.ixraro.mgp.sdk.platform.base.AbstractPlugin;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.plugin.interfaces.Cmbi;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class CmbiPlugin extends AbstractPlugin implements Cmbi {

    /**
     * False only in the instance the dispatcher hands out before init: MbiCenter has no context
     * yet, so that instance reports nothing.
     */
    private final boolean started;

    public CmbiPlugin() {
        started = false;
    }

    /**
     * Creating the plugin is what initializes MbiCenter. The IMEI is read through PlatformUtils at
     * that moment.
     */
    public CmbiPlugin(Context context, PlatformConfig config) {
        started = true;
        MbiCenter.init(context,
                config.getParam().getAppKey(),
                config.getParam().getCmbiChannelId(),
                config.getAppVersionName(), config.getSdkConfig().getVersionName(),
                config.getDeviceId(), PlatformUtils.getIMEI(context), config.getIp());
    }

    /**
     * Passes a subset of the init parameters. The OAID native library is loaded only when the
     * config is not in mock mode.
     */
    public static void startBF(Context context, PlatformConfig config) {
        MbiCenter.getInstance().startBF(context,
                config.getParam().getAppKey(), config.getParam().getCmbiChannelId(),
                config.getAppVersionName(), config.getSdkConfig().getVersionName());

        if (!config.isMock()) {
            OAIDManager.loadOAIDSo(context);
        }
    }

    public static void setIsMock(boolean isMock) {
        MbiCenter.getInstance().setMock(isMock);
    }

    /**
     * Synchronized on the CmbiPlugin class, so media info set from different threads is applied
     * one call at a time.
     */
    public static synchronized void setMediaInfo(String mediaName, String mediaInfo) {
        MbiCenter.getInstance().setMediaInfo(mediaName, mediaInfo);
    }

    public static String getMediaName() {
        return MbiCenter.getInstance().getMediaName();
    }

    @Override
    protected void onAppCreate() {
    }

    @Override
    public void pageBtn(String pageId, String btnId) {
        // Only pageBtn and sdkInterface check the switch. The other logging calls below forward
        // unconditionally.
        if (MbiCenter.getInstance().getMbiSwitch()) {
            MbiCenter.getInstance().pageBtn(pageId, btnId);
        }
    }

    @Override
    public void sdkInterface(String interfaceId, String param) {
        if (started && MbiCenter.getInstance().getMbiSwitch()) {
            MbiCenter.getInstance().sdkInterface(interfaceId, param);
        }
    }

    @Override
    public void loginBtnLog() {
        MbiCenter.getInstance().loginBtn();
    }

    @Override
    public void payBtnLog(int serverId, String roleId, int roleLevel, String gameUid) {
        MbiCenter.getInstance().payBtn(serverId, roleId, roleLevel, gameUid);
    }

    @Override
    public void loginLog(String accountId, int serverId, String gameUid) {
        MbiCenter.getInstance().login(accountId, serverId, gameUid);
    }

    @Override
    public void crashError(String error, String handleType) {
        // Forwards to MbiCenter's method, named CrashError as it stands.
        MbiCenter.getInstance().CrashError(error, handleType);
    }

    @Override
    public void serviceCenter() {
    }

    @Override
    public void userCenter() {
    }

    @Override
    public void switchUser() {
    }

    @Override
    public void replaceOrder() {
    }

    @Override
    public void fps(int fps) {
    }

    @Override
    public void login() {
        //登录回调
    }

    @Override
    public void logout() {
    }

    @Override
    public void tokenVerify(boolean success) {
    }

    @Override
    public void pay(String orderId, Goods goods) {
    }

    @Override
    public void roleCreate() {
    }

    @Override
    public void roleUpgrade() {
    }

    @Override
    public void enterServer() {
    }

    @Override
    public void gameStarted() {
    }

    @Override
    public void exit() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        // Only resume, stop and destroy reach MbiCenter; onPause and the other lifecycle hooks do
        // nothing.
        MbiCenter.getInstance().onResume();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        MbiCenter.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        MbiCenter.getInstance().onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void startLog() {
        MbiCenter.getInstance().start();
    }

    @Override
    public void gameEvent(String event) {
        super.gameEvent(event);
        // getGameInfo() is dereferenced without a check, so game info must be set before a game
        // event arrives.
        MbiCenter.getInstance().gameEvent(getGameInfo().getGameUid(), event);
    }

    @Override
    public void setMbiSwitch(Context context, boolean isOpen) {
        // The switch is stored along with the context; pageBtn and sdkInterface read it back
        // through getMbiSwitch.
        MbiCenter.getInstance().setMbiSwitch(context, isOpen);
    }

    @Override
    public boolean getMbiSwitch() {
        return MbiCenter.getInstance().getMbiSwitch();
    }

    @Override
    public String getUserId() {
        return MbiCenter.getInstance().getUserId();
    }

    @Override
    public void setUserId(String key) {
        MbiCenter.getInstance().setUserId(key);
    }

    @Override
    public long getNumber() {
        // Returns MbiCenter's value unchanged; this class adds no state of its own.
        return MbiCenter.getInstance().getNumber();
    }

}
