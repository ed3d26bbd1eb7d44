/*
 * Front object for the game-side API: each public call validates the SDK state, reports the call
 * and its arguments to the Cmbi plugin, updates the shared GameInfo or GameBaas, then forwards to
 * the PluginDispatcher. The code treats the thread with id 1 as the main thread: calls made there
 * run at once, and calls from other threads are wrapped in a task and handed to post on this
 * main-looper handler. initSDK must run first, because it creates channelHandle and starts the
 * update request whose reply leads to the privacy dialog and to initAfterUpdate. Most calls stop
 * early when checkConfigInit returns true.
 */
package com.ixraro.mgp.sdk.platform.core;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.baas.bean.GameBaas;
import com.ixraro.mgp.sdk.baas.impl.BaasImpl;
import com.ixraro.mgp.sdk.platform.api.OnResultCallback;
import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.channel.media.MediaPluginOnPay;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.network.UrlBuilder;
import com.ixraro.mgp.sdk.platform.permission.PermissionRemindManager;
import com.ixraro.mgp.sdk.platform.plugin.CmbiPlugin;
import com.ixraro.mgp.sdk.platform.ui.web.WebViewManager;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;
import com.ixraro.mgp.sdk.volley.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformCore extends BasePlatformHandler {
    public PlatformCore(Application context, PlatformConfig config, GameInfo gameInfo, PluginDispatcher pluginDispatcher, GameBaas gameBaas) {
        // The base class gets the main looper, and the task objects given to post rely on it to
        // run their dispatcher call on the main thread.
        super(Looper.getMainLooper());
        this.application = context;
        this.platformConfig = config;
        this.gameInfo = gameInfo;
        this.pluginDispatcher = pluginDispatcher;
        this.gameBaas = gameBaas;
        ActivityLifeCycleManager.getInstance().init(context);
    }

    @Override
    public void currencyReqMet(String pluginName, String functionId, String... requestParams) {
        PlatformLog.e("GameImpl currencyReqMet 执行");
        if (checkConfigInit("currencyReqMet")) {
            return;
        }
        PlatformLog.d("currencyReqMet() -> start");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.currencyReqMet(pluginName, functionId, requestParams);
        } else {
            PlatformLog.d("currencyReqMet(),this is work thread,post to main thread");
            post(new CurrencyReqMetTask(this, pluginName, functionId, requestParams));
        }
        PlatformLog.d("currencyReqMet() -> Complete");
    }

    @Override
    public void currencyReqMetJson(String pluginName, String functionId, String params) {
        PlatformLog.e("GameImpl currencyReqMet 执行");
        if (checkConfigInit("currencyReqMet")) {
            return;
        }
        PlatformLog.d("currencyReqMet() -> start");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.currencyReqMet(pluginName, functionId, params);
        } else {
            PlatformLog.d("currencyReqMetJson(),this is work thread,post to main thread");
            post(new CurrencyReqMetJsonTask(this, pluginName, functionId, params));
        }
        PlatformLog.d("currencyReqMetJson() -> Complete");
    }

    @Override
    public boolean pluginAvailable(String pluginName) {
        PlatformLog.e("GameImpl plugAvailable 执行");
        if (checkConfigInit("plugAvailable")) {
            return false;
        }
        PlatformLog.d("plugAvailable() -> start");
        boolean pluginAvailable = this.pluginDispatcher.pluginAvailable(pluginName);
        PlatformLog.d("plugAvailable() -> Complete");
        return pluginAvailable;
    }

    @Override
    public void tokenVerify(boolean isSuccess, String appId, String userId, String token) {
        PlatformLog.d("tokenVerify() -> Start");
        if (checkConfigInit("tokenVerify")) {
            return;
        }
        PlatformLog.d("tokenVerify() -> CMbi Start");
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(isSuccess));
        params.add(appId);
        params.add(userId);
        params.add(token);
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("tokenVerify", joinParams(params));
        // On success appId is stored as the game uid and userId as the channel oid, and appId also
        // becomes the Cmbi user id; enterServer later reads the game uid for its login log, so
        // that log only has a uid after a successful verify.
        if (isSuccess) {
            this.gameInfo.setGameUid(appId).setChannelOid(userId).setToken(token);
            this.pluginDispatcher.getCmbiPlugin().setUserId(appId);
            MediaPluginOnPay.getInstance().tokenVerify(this.application, this.gameInfo);
            this.gameBaas.setCyToken(token);
        }
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.tokenVerify(isSuccess);
        } else {
            PlatformLog.d("tokenVerify(),this is work thread,post to main thread");
            post(new TokenVerifyTask(this, isSuccess));
        }
        PlatformLog.d("tokenVerify() -> Complete");
    }

    @Override
    public void pay(Goods goods) {
        PlatformLog.d("pay() new -> start");
        reportPayToCmbi(goods);
        if (checkConfigInit("pay")) {
            return;
        }
        // Accepted only when goods id, role id, role name, server name and register id are
        // non-empty, the unit price is above zero, and, for type 3 only, the total price is above
        // zero; anything else ends in payGoodsInfoFailed with the given unit price.
        if (!TextUtils.isEmpty(goods.getGoodsId()) && !TextUtils.isEmpty(goods.getRoleId()) && !TextUtils.isEmpty(goods.getRoleName()) && !TextUtils.isEmpty(goods.getServerName()) && !TextUtils.isEmpty(goods.getGoodsRegisterId()) && !(goods.getGoodsPrice() <= 0.0) && (goods.getType() != 3 || !(goods.getTotalPrice() <= 0.0))) {
            // type 3: the total price is paid as one item, the count is derived from the unit price
            if (goods.getType() == 3) {
                // The division truncates, e.g. total 30 at unit 6 gives count 5 and the price
                // becomes 30, while total 10 at unit 3 gives count 3 with price 10.
                int count = (int) (goods.getTotalPrice() / goods.getGoodsPrice());
                goods.setGoodsNumber(count).setGoodsPrice(goods.getTotalPrice());
            }
            // The goods are copied into GameInfo before dispatchPay, so the pay flow sees the
            // already adjusted number and price.
            syncGoodsToGameInfo(goods);
            dispatchPay(goods);
            return;
        }
        this.channelHandle.payGoodsInfoFailed(goods.getGoodsPrice());
    }

    @Override
    public void pay(String payInfoJson) {
        PlatformLog.d("pay() new json -> start");
        try {
            JSONObject payInfo = new JSONObject(payInfoJson);
            Goods goods = new Goods();
            goods.setGoodsId(payInfo.optString("goodsId")).setGoodsRegisterId(payInfo.optString("goodsRegisterId")).setGoodsNumber(payInfo.optInt("goodsNumber")).setGoodsName(payInfo.optString("goodsName")).setGoodsPrice(payInfo.optDouble("goodsPrice", 0)).setGoodsDescribe(payInfo.optString("goodsDescribe")).setGoodsIcon(payInfo.optString("goodsIcon")).setRoleId(payInfo.optString("roleId")).setRoleName(payInfo.optString("roleName")).setRoleLevel(payInfo.optInt("roleLevel")).setServerId(payInfo.optInt("serverId")).setServerName(payInfo.optString("serverName")).setPartyName(payInfo.optString("partyName")).setBalance(payInfo.optInt("balance")).setVipLevel(payInfo.optInt("vipLevel")).setPushInfo(payInfo.optString("pushInfo")).setType(payInfo.optInt("type")).setTotalPrice(payInfo.optDouble("totalPrice", 0));
            pay(goods);
        } catch (JSONException e) {
            e.printStackTrace();
            this.channelHandle.payGoodsInfoFailed(0.0);
        }
    }

    @Override
    public void goodsData() {
        PlatformLog.d("goodsData() -> start");
        if (checkConfigInit("goodsData")) {
            return;
        }
        PlatformLog.d("goodsData() -> CMbi Start");
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("goodsData", "");
        // The goods list arrives asynchronously through GoodsDataCallback, so this method returns
        // before any data exists.
        NetCenter.getInstance().goodsList(new GoodsDataCallback(this));
        MediaPluginOnPay.getInstance().goodsData(this.application, this.gameInfo);
        PlatformLog.d("goodsData() -> Complete");
    }

    @Override
    public void login() {
        // A plain login always clears the Baas-login flag first, unlike handleCertificationIntent,
        // which sets it from its argument; both then share doLogin.
        if (this.gameBaas != null) {
            this.gameBaas.setUseBaasLogin(false);
        }
        doLogin();
    }

    @Override
    public void notify(String info) {
        PlatformLog.d("notify() -> start");
        if (Thread.currentThread().getId() == 1) {
            WebViewManager.getInstance().notifyWeb(info);
        } else {
            PlatformLog.d("notify(),this is work thread,post to main thread");
            post(new NotifyTask(this, info));
        }
        PlatformLog.d("notify() -> Complete");
    }

    @Override
    public boolean apiAvailable(int apiName) {
        if (checkConfigInit("apiAvailable")) {
            return false;
        }
        PlatformLog.d("apiAvailable() -> start");
        if (ApiCode.USER_CENTER.getCode() == apiName) {
            return this.pluginDispatcher.getChannel().apiAvailable(ApiCode.USER_CENTER);
        }
        if (ApiCode.EXIT.getCode() == apiName) {
            return this.pluginDispatcher.getChannel().apiAvailable(ApiCode.EXIT);
        }
        if (ApiCode.LOGOUT.getCode() == apiName) {
            return this.pluginDispatcher.getChannel().apiAvailable(ApiCode.LOGOUT);
        }
        if (ApiCode.SERVICE_CENTER.getCode() == apiName) {
            return this.pluginDispatcher.getChannel().apiAvailable(ApiCode.SERVICE_CENTER);
        }
        if (ApiCode.SWITCH_USER.getCode() == apiName) {
            return this.pluginDispatcher.getChannel().apiAvailable(ApiCode.SWITCH_USER);
        }
        if (ApiCode.CERTIFICATE.getCode() == apiName) {
            return this.pluginDispatcher.getChannel().apiAvailable(ApiCode.CERTIFICATE);
        }
        PlatformLog.d("apiAvailable() -> Complete");
        return false;
    }

    @Override
    public boolean apiAvailable(ApiCode api) {
        return apiAvailable(api.getCode());
    }

    @Override
    public void fps(int fps) {
        PlatformLog.d("fps() -> " + fps);
        this.pluginDispatcher.fps(fps);
    }

    @Override
    public void killGame() {
        PlatformLog.d("killGame() -> start");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.killGame();
        } else {
            PlatformLog.d("killGame(),this is work thread,post to main thread");
            post(new KillGameTask(this));
        }
        PlatformLog.d("killGame() -> Complete");
    }

    @Override
    public void gameEvent(String eventId) {
        PlatformLog.d("gameEvent() -> start");
        PlatformLog.d("eventId:" + eventId);
        this.pluginDispatcher.gameEventLog(eventId);
        PlatformLog.d("gameEvent() -> Complete");
    }

    @Override
    public void replaceOrder() {
        if (checkConfigInit("replaceOrder")) {
            return;
        }
        PlatformLog.d("replaceOrder() -> start");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.replaceOrder();
        } else {
            PlatformLog.d("replaceOrder(),this is work thread,post to main thread");
            post(new ReplaceOrderTask(this));
        }
        PlatformLog.d("replaceOrder() -> Complete");
    }

    @Override
    public void loadUrl(String url, String title) {
        PlatformLog.d("loadUrl() -> start");
        if (checkConfigInit("loadUrl")) {
            return;
        }
        // isMockSdk is read on the calling thread before posting, so LoadUrlTask carries the value
        // seen at call time.
        boolean isMockSdk = this.pluginDispatcher.isMockSdk();
        if (Thread.currentThread().getId() == 1) {
            // The web view is loaded and then shown on the channel handle, which needs the main
            // thread for its UI.
            WebViewManager.getInstance().load(url, title, isMockSdk).show(this.pluginDispatcher.getChannel().getHandle());
        } else {
            PlatformLog.d("loadUrl(),this is work thread,post to main thread");
            post(new LoadUrlTask(this, url, title, isMockSdk));
        }
        PlatformLog.d("loadUrl() -> Complete");
    }

    @Override
    public void initSDK(OnResultCallback callback) {
        PlatformLog.d("initSDK() -> Start");
        this.channelHandle = ChannelHandle.getHandle().init(this.application, this.platformConfig, this.gameInfo, this.pluginDispatcher, this.gameBaas, callback);
        // A null config fails with 4010 and no network with 4013; both return without starting the
        // update request.
        if (this.platformConfig == null) {
            PlatformLog.e("initSDK() fail：config is null");
            this.channelHandle.initFailed(ResultCode.INIT_FAILED_4010.getCode(), ResultCode.INIT_FAILED_4010.getMessage());
        } else if (!NetWorkUtils.isNetworkConnected(this.application)) {
            PlatformLog.e("initSDK() fail：network not connected");
            this.channelHandle.initFailed(ResultCode.INIT_FAILED_4013.getCode(), ResultCode.INIT_FAILED_4013.getMessage());
        } else {
            CmbiPlugin.startBF(this.application, this.platformConfig);
            this.platformConfig.attemptUpdateIp();
            // Initialisation finishes asynchronously: CommonSdkInitListener receives the update
            // result, and success is not reported from this method.
            NetCenter.getInstance().requestUpdate(this.application, new CommonSdkInitListener(this));
        }
    }

    void postUpdate(UpdateInfo info) {
        // Moves update handling onto this handler's looper through PostUpdateTask.
        post(new PostUpdateTask(this, info));
    }

    void initAfterUpdate(UpdateInfo info) {
        // Takes the activity from the dispatcher, so the dispatcher must already hold one when
        // this runs.
        this.gameBaas.setActivity(this.pluginDispatcher.getActivity());
        // A caller-supplied IP is kept; the local address is only used when the config IP is
        // empty, while the device id is always overwritten.
        if (TextUtils.isEmpty(this.platformConfig.getIp())) {
            this.platformConfig.setIp(NetWorkUtils.getLocalIpAddress(this.application));
        }
        this.platformConfig.setDeviceId(PlatformUtils.getLocalDeviceId(this.application));
        // The Cmbi plugin must be initialised here before its sdkInterface and setMbiSwitch calls;
        // config already holds the IP and device id at this point.
        this.pluginDispatcher.initCmbiPlugin(this.application, this.platformConfig, this.gameInfo);
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("initSDK", "");
        this.pluginDispatcher.getCmbiPlugin().setMbiSwitch(this.pluginDispatcher.getActivity(), info.getCmbi_switch());
        // Hands the certificate config from the update reply to the Volley layer.
        Volley.getInstance().initUpdate(this.application, info.getCert_config());
    }

    void showPrivacyDialog(UpdateInfo info) {
        try {
            // The listener is registered before the dialog is shown, so agreeing reaches
            // PrivacyAgreeListener together with this update info.
            PermissionRemindManager.getInstance().setCommonPrivacyAgreeListener(new PrivacyAgreeListener(this, info));
            String privacy_config = info.getPrivacy_config();
            PermissionRemindManager.getInstance().showPermissionRemindDialog(this.pluginDispatcher, privacy_config, info.getPrivacy_switch(), this.platformConfig);
        } catch (JSONException e) {
            PlatformLog.e("common sdk privacy show error: " + e.getMessage());
            if (this.channelHandle != null) {
                this.channelHandle.initFailed();
            }
        }
    }

    public void handleCertificationIntent(boolean isUseBaas) {
        // Sets whether the login should go through Baas, then runs the shared login flow.
        this.gameBaas.setUseBaasLogin(isUseBaas);
        doLogin();
    }

    /**
     * Shared by login and handleCertificationIntent; the login call and the login-button event are
     * sent to Cmbi before the dispatcher shows the channel login.
     */
    private void doLogin() {
        PlatformLog.d("login() -> Start");
        if (checkConfigInit("login")) {
            return;
        }
        PlatformLog.d("login() -> CMbi Start");
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("login", "");
        this.pluginDispatcher.getCmbiPlugin().loginBtnLog();
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.login();
        } else {
            PlatformLog.d("login(),this is work thread,post to main thread");
            post(new LoginTask(this));
        }
        PlatformLog.d("login() -> Complete");
    }

    @Override
    public void gameStarted(String roleId, String roleName, int roleLevel, String partyName, int balance, int vipLevel, long roleCreateTime) {
        PlatformLog.d("gameStarted() -> Start");
        if (checkConfigInit("gameStarted")) {
            return;
        }
        PlatformLog.d("gameStarted() -> CMbi Start");
        // Arguments are joined in a fixed order (role id, name, level, party, balance, VIP level,
        // create time), and this order is the contract for the Cmbi report.
        ArrayList<String> params = new ArrayList<>();
        params.add(roleId);
        params.add(roleName);
        params.add(String.valueOf(roleLevel));
        params.add(partyName);
        params.add(String.valueOf(balance));
        params.add(String.valueOf(vipLevel));
        params.add(String.valueOf(roleCreateTime));
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("gameStarted", joinParams(params));
        // GameInfo is updated before the dispatcher call, so it already holds the new role data
        // when the dispatch runs, whether directly or after posting.
        this.gameInfo.setRoleId(roleId).setRoleName(roleName).setRoleLevel(roleLevel).setPartyName(partyName).setBalance(balance).setVipLevel(vipLevel).setRoleCreateTime(roleCreateTime);
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.gameStarted();
        } else {
            PlatformLog.d("gameStarted(),this is work thread,post to main thread");
            post(new GameStartedTask(this));
        }
        PlatformLog.d("gameStarted() -> Complete");
    }

    @Override
    public void roleUpgrade(int roleLevel) {
        PlatformLog.d("roleUpgrade() -> start");
        if (checkConfigInit("roleUpgrade")) {
            return;
        }
        PlatformLog.d("roleUpgrade() -> CMbi Start");
        // The new level is reported to Cmbi as a plain decimal string, not joined like the
        // multi-argument calls.
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("roleUpgrade", String.valueOf(roleLevel));
        this.gameInfo.setRoleLevel(roleLevel);
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.roleUpgrade();
        } else {
            PlatformLog.d("roleUpgrade(),this is work thread,post to main thread");
            post(new RoleUpgradeTask(this));
        }
        PlatformLog.d("roleUpgrade() -> Complete");
    }

    @Override
    public void roleCreate(String roleId, String roleName, int roleLevel, long roleCreateTime) {
        PlatformLog.d("roleCreate() -> start");
        if (checkConfigInit("roleCreate")) {
            return;
        }
        PlatformLog.d("roleCreate() -> CMbi Start");
        ArrayList<String> params = new ArrayList<>();
        params.add(roleId);
        params.add(roleName);
        params.add(String.valueOf(roleLevel));
        params.add(String.valueOf(roleCreateTime));
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("roleCreate", joinParams(params));
        // Party, balance and VIP level are left as they were; only the fields known at role
        // creation are overwritten.
        this.gameInfo.setRoleId(roleId).setRoleName(roleName).setRoleLevel(roleLevel).setRoleCreateTime(roleCreateTime);
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.roleCreate();
        } else {
            PlatformLog.d("roleCreate(),this is work thread,post to main thread");
            post(new RoleCreateTask(this));
        }
        PlatformLog.d("roleCreate() -> Complete");
    }

    @Override
    public void enterServer(int serverId, String serverName) {
        PlatformLog.d("loginSuccess() -> Start");
        if (checkConfigInit("loginSuccess")) {
            return;
        }
        PlatformLog.d("enterServer() -> CMbi Start");
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(serverId));
        params.add(serverName);
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("enterServer", joinParams(params));
        this.gameInfo.setServerId(serverId).setServerName(serverName);
        // The login log uses the account id, the server id just stored and the game uid from
        // tokenVerify, so it has to follow the setServerId call.
        this.pluginDispatcher.getCmbiPlugin().loginLog(this.gameInfo.getAccountId(), this.gameInfo.getServerId(), this.gameInfo.getGameUid());
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.enterServer();
        } else {
            PlatformLog.d("enterServer(),this is work thread,post to main thread");
            post(new EnterServerTask(this));
        }
        PlatformLog.d("loginSuccess() -> Complete");
    }

    @Override
    public void switchUser() {
        PlatformLog.d("switchUser() -> start");
        if (checkConfigInit("switchUser")) {
            return;
        }
        PlatformLog.d("switchUser() -> CMbi Start");
        // Role data is reported before the switch is dispatched, while GameInfo still describes
        // the outgoing user.
        reportRoleInfo("switchUser");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.switchUser();
        } else {
            PlatformLog.d("switchUser(),this is work thread,post to main thread");
            post(new SwitchUserTask(this));
        }
        PlatformLog.d("switchUser() -> Complete");
    }

    @Override
    public void logout() {
        PlatformLog.d("logout() -> start");
        if (checkConfigInit("logout")) {
            return;
        }
        PlatformLog.d("logout() -> CMbi Start");
        // As in switchUser, the role report comes first, before the dispatcher clears the session.
        reportRoleInfo("logout");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.logout();
        } else {
            PlatformLog.d("logout(),this is work thread,post to main thread");
            post(new LogoutTask(this));
        }
        PlatformLog.d("logout() -> Complete");
    }

    @Override
    public void serviceCenter() {
        if (checkConfigInit("serviceCenter")) {
            return;
        }
        PlatformLog.d("serviceCenter() -> start");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.serviceCenter();
        } else {
            PlatformLog.d("serviceCenter(),this is work thread,post to main thread");
            post(new ServiceCenterTask(this));
        }
        PlatformLog.d("serviceCenter() -> Complete");
    }

    @Override
    public void userCenter() {
        if (checkConfigInit("userCenter")) {
            return;
        }
        PlatformLog.d("userCenter() -> start");
        if (Thread.currentThread().getId() == 1) {
            this.pluginDispatcher.userCenter();
        } else {
            PlatformLog.d("userCenter(),this is work thread,post to main thread");
            post(new UserCenterTask(this));
        }
        PlatformLog.d("userCenter() -> Complete");
    }

    @Override
    public void exit() {
        if (checkConfigInit("exit")) {
            return;
        }
        PlatformLog.d("exit() -> start");
        if (Thread.currentThread().getId() == 1) {
            // When the channel has its own exit, the dispatcher runs it; otherwise the game's exit
            // dialog is shown on the channel handle. Posted calls go through ExitTask.
            if (apiAvailable(ApiCode.EXIT.getCode())) {
                this.pluginDispatcher.exit();
            } else {
                this.pluginDispatcher.getChannel().getHandle().exitShowGameDialog();
            }
        } else {
            PlatformLog.d("exit(),this is work thread,post to main thread");
            post(new ExitTask(this));
        }
        PlatformLog.d("exit() -> Complete");
    }

    @Override
    public void callFunctionBaas(int requestMode, String url, String label, boolean isVerify, Map<String, String> headMap, JSONObject requestJson, boolean isUseBaasLogin) {
        // Null request JSON or headers are replaced by empty ones, so the report and the request
        // below never receive null for them.
        JSONObject requestParams;
        Map<String, String> headParams;
        PlatformLog.d("callFunctionBaas() -> start");
        if (requestJson == null) {
            requestParams = new JSONObject();
        } else {
            requestParams = requestJson;
        }
        if (headMap == null) {
            headParams = new HashMap<>();
        } else {
            headParams = headMap;
        }
        if (this.gameBaas != null) {
            // The callback is attached first, so results from either path below reach
            // baasCallback.
            this.gameBaas.setCallback(this.baasCallback);
        }
        PlatformLog.d("callFunctionBaas() -> CMbi Start");
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(requestMode));
        params.add(url);
        params.add(label);
        params.add(String.valueOf(isVerify));
        params.add(String.valueOf(headParams));
        params.add(requestParams.toString());
        params.add(String.valueOf(isUseBaasLogin));
        // The Cmbi report is sent before checkConfigInit, so even a dropped Baas call is reported.
        this.pluginDispatcher.getCmbiPlugin().sdkInterface("callFunctionBaas", joinParams(params));
        if (checkConfigInit("callFunctionBaas")) {
            return;
        }
        PlatformLog.d("callFunctionBaas() -> init success!!!");
        // The relative url is combined with config by UrlBuilder, and this full URL is what gets
        // stored or requested.
        String baseUrl = UrlBuilder.buildBaasUrl(this.platformConfig, url);
        PlatformLog.d("callFunctionBaas() url->" + baseUrl);
        // without a token the request is stored and sent when tokenVerify brings the Baas login's token
        if (isUseBaasLogin && this.gameBaas != null && TextUtils.isEmpty(this.gameBaas.getCyToken())) {
            PlatformLog.d("callFunctionBaas() -> login start");
            PlatformLog.d("Baas is login -> true");
            this.gameBaas.setRequestMode(requestMode);
            this.gameBaas.setUrl(baseUrl);
            this.gameBaas.setLabel(label);
            this.gameBaas.setDefaultParams(isVerify);
            this.gameBaas.setHeadParams(headParams);
            this.gameBaas.setRequestParams(requestParams);
            // Sets the Baas-login flag and starts doLogin; the stored request waits in gameBaas
            // until that login finishes.
            handleCertificationIntent(true);
        } else {
            PlatformLog.d("callFunctionBaas() -> request start");
            BaasImpl.getInstance().callFunctionBaas(requestMode, baseUrl, label, isVerify, headParams, requestParams, this.baasCallback);
        }
        PlatformLog.d("callFunctionBaas() -> Complete");
    }
}
