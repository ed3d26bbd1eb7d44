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
    void init(Context context, String app_Id, String app_key, String platform,
              String appversion, String sdkVersion, String deviceId,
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
     * @param type_name 异常类型
     * @param stack_str 异常信息
     */
    void CrashError(String type_name, String stack_str);

    /**
     * 游戏登录事件任务
     *
     */
    void loginBtn();

    void auth(String is_success, String type_detile);

    /**
     * 游戏支付事件任务
     *
     * @param price      价格
     * @param product_Id 充值道具ID
     * @param product_Nu 购买数量
     * @param order_Id   订单号
     */
    void payBtn(int price, String product_Id, int product_Nu, String order_Id);

    /**
     * 游戏内步骤数据上报
     *
     */
    void gameEvent(String typeDetail, String content);

    void pageBtn(String page, String open_type);

    void firstLoginSuccess(String type);

    void sdkInterface(String sdk_interface_name, String extra_no);

    /**
     * 游戏登录事件任务
     */
    void login(String userId, int code, String msg);

    void start();

    /**
     * Takes its own Context, so in MbiImpl it can be called independently of init.
     */
    void startBF(Context context, String secRetKey, String cpinfo, String areaId, String channelId);

    void startMagic(StartMagicBean magicBean);

    String getDeviceId();

    /**
     * Also takes a Context; the matching getter has none and relies on the context given to init.
     */
    void setMbiSwitch(Context context, boolean isNeedEncrypt);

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
