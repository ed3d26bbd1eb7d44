/*
 * Declares every call a game can make on the SDK: setup, account actions, role and server reports,
 * purchases and goods queries, channel screens, capability checks, generic plugin requests and
 * small utilities. Only the three availability checks return a value and all other methods are
 * void, so the callback handed to initSDK has to be in place before any call whose outcome the
 * game waits for.
 */
package com.ixraro.mgp.sdk.platform.api;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;

import java.util.Map;

import org.json.JSONObject;

/**
 * The calls a game makes on the SDK; results reach the game's OnResultCallback given to initSDK.
 */
public interface GameInterface {
    void initSDK(OnResultCallback callback);

    void login();

    void tokenVerify(boolean isSuccess, String appId, String userId, String token);

    /**
     * Its arguments match GameInfo's role fields one to one, from roleId through roleCreateTime.
     */
    void gameStarted(String roleId, String roleName, int roleLevel, String partyName, int balance, int vipLevel, long roleCreateTime);

    void roleCreate(String roleId, String roleName, int roleLevel, long roleCreateTime);

    void roleUpgrade(int roleLevel);

    void enterServer(int serverId, String serverName);

    void pay(Goods goods);

    void pay(String payInfoJson);

    /**
     * The deprecated pay forms pass balance and vipLevel beside the goods; Goods now has fields
     * for both, so pay(Goods) carries them itself.
     */
    @Deprecated
    void pay(String goodsId, String pushInfo, int balance, int vipLevel);

    @Deprecated
    void pay(Goods goods, int balance, int vipLevel);

    @Deprecated
    void payWilful(String goodsId, double money, String pushInfo, int balance, int vipLevel);

    void goodsData();

    void payHistory(int pageNo, int pageSize);

    void payHistoryView();

    void getHost();

    void switchUser();

    void logout();

    void userCenter();

    void serviceCenter();

    void exit();

    /**
     * ApiCode.getCode numbers its constants from USER_CENTER 1 to CERTIFICATE 6, for callers that
     * hold only an int.
     */
    boolean apiAvailable(int apiName);

    boolean apiAvailable(ApiCode api);

    boolean pluginAvailable(String pluginName);

    void currencyReqMet(String pluginName, String functionId, String... requestParams);

    /**
     * Takes its parameters as one text, where currencyReqMet takes them as separate strings.
     */
    void currencyReqMetJson(String pluginName, String functionId, String params);

    void certificationInfo(String info);

    void certificationIntent();

    void callFunctionBaas(int requestMode, String url, String label, boolean isVerify, Map<String, String> headMap, JSONObject requestJson, boolean isUseBaasLogin);

    void baasTokenVerify(boolean isVerify);

    void loadUrl(String url, String title);

    void notify(String info);

    void showToast(String msg);

    void fps(int fps);

    void gameEvent(String eventId);

    void killGame();

    void replaceOrder();

    void channelExtend(String method, String arg);

    /**
     * The permissions come last as varargs, so one call can name any number of them.
     */
    void permissionReRequest(String prompt, String showRationalePrompt, String positiveText, String negativeText, boolean exitApp, String... permission);

    @Deprecated
    void isAuthention();

    @Deprecated
    void showBindingView();

    @Deprecated
    void otherVerify(String info);
}
