/*
 * Contract for the reporting facade: Activity lifecycle hooks (init, onResume, onStop, onDestroy),
 * one method per reportable event, and accessors for stored device, user, switch, counter and
 * media values. MbiImpl expects init before the event methods and setMock before init.
 */
package com.ixraro.mgp.sdk.cmbi.interfaces;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.bean.StartMagicBean;

public interface Mbiable {

    /**
     * 初始化MBI
     */
    void init(Context context, String app_Id, String app_key, String gameChannel,
              String gameVersion, String sdkVersion, String deviceId,
              String ip);

    /**
     * 在Activity的onDestroy调用
     */
    void onDestroy();

    /**
     * 在Activity的onResume调用
     */
    void onResume();

    /**
     * 在Activity的onStop调用
     */
    void onStop();

    /**
     * Crash上报
     *
     * @param crashType 异常类型
     * @param errorType 错误类型
     */
    void CrashError(String crashType, String errorType);

    /**
     * 游戏登录事件任务
     *
     */
    void loginBtn();

    void auth(String isSuccess, String typeDetail);

    /**
     * 游戏支付事件任务
     *
     * @param serverId  区服ID
     * @param roleId    角色ID
     * @param roleLevel 角色等级
     * @param gameUid   游戏用户ID
     */
    void payBtn(int serverId, String roleId, int roleLevel, String gameUid);

    /**
     * 游戏内步骤数据上报
     *
     */
    void gameEvent(String gameUid, String event);

    void pageBtn(String pageId, String btnId);

    void firstLoginSuccess(String type);

    void sdkInterface(String interfaceName, String param);

    /**
     * 游戏登录事件任务
     */
    void login(String accountId, int serverId, String gameUid);

    void start();

    /**
     * Takes its own Context, so in MbiImpl it can be called independently of init.
     */
    void startBF(Context context, String appKey, String channelId, String appVersion, String sdkVersion);

    void startMagic(StartMagicBean magicBean);

    String getDeviceId();

    /**
     * Also takes a Context; the matching getter has none and relies on the context given to init.
     */
    void setMbiSwitch(Context context, boolean isOpen);

    boolean getMbiSwitch();

    void setUserId(String value);

    String getUserId();

    long getNumber();

    /**
     * In MbiImpl, a later call with an empty partnerId does not replace a value that is already
     * stored.
     */
    void setMediaInfo(String partnerName, String partnerId);

    void setMock(boolean isMock);

    /**
     * 获取mediaName
     *
     */
    String getMediaName();

}
