/*
 * Single process-wide entry point that turns game and SDK events into reporting work. init must
 * run first: it builds the shared MbiConfig, creates the static TaskCenter queue with one
 * long-lived UploadTask, and starts ReportApi. Each event method then wraps its arguments, the
 * stored context and the config in a task and adds it to that queue, catching and logging any
 * failure so the caller never sees an exception. onResume and onStop toggle the upload task,
 * onDestroy shuts everything down, and setMock and setMediaInfo supply values that init copies
 * into the config.
 */
package com.ixraro.mgp.sdk.cmbi.impl;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.config.ActiveCallback;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.core.TaskCenter;
import com.ixraro.mgp.sdk.cmbi.task.AuthTask;
import com.ixraro.mgp.sdk.cmbi.task.CrashErrorTask;
import com.ixraro.mgp.sdk.cmbi.task.FirstLoginTask;
import com.ixraro.mgp.sdk.cmbi.task.GameEventTask;
import com.ixraro.mgp.sdk.cmbi.task.LoginTask;
import com.ixraro.mgp.sdk.cmbi.task.PageBtnTask;
import com.ixraro.mgp.sdk.cmbi.task.PayBtnTask;
import com.ixraro.mgp.sdk.cmbi.task.SdkInterfaceTask;
import com.ixraro.mgp.sdk.cmbi.task.StartTask;
import com.ixraro.mgp.sdk.cmbi.task.UploadTask;
import com.ixraro.mgp.sdk.cmbi.bean.StartMagicBean;
import com.ixraro.mgp.sdk.cmbi.interfaces.Mbiable;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mbi接口实现类
 *
 */
public class MbiImpl implements Mbiable {

    /**
     * Built by init and null until then, which is why getDeviceId checks it.
     */
    private MbiConfig mbiConfig;
    private Context context;
    /**
     * Static, so every task from any caller lands in the same queue. It is null before init, so an
     * event call then throws NullPointerException inside its try block, where it is only logged
     * and the event is dropped.
     */
    private static TaskCenter mbiTaskCenter;
    private UploadTask uploadTask;
    /**
     * Can be set before init, which then hands it to MbiConfig, or after init, when setMediaInfo
     * pushes it into the existing config.
     */
    private ActiveCallback mediaInfo; // 渠道媒体信息
    /**
     * Read only when init builds MbiConfig, so setMock has to be called before init to take
     * effect.
     */
    private boolean isMock = false;
    private MbiImpl() {
        /* 私有构造器 */
        if (getInstance() != null) {
            throw new RuntimeException("禁止使用反射来创建对象!");
        }
    }

    /**
     * 得到MbiImpl实例
     */
    public static MbiImpl getInstance() {
        // The holder class loads on the first call, so the instance is created lazily, and JVM
        // class initialisation makes that creation happen once.
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void init(Context context, String app_Id, String app_key,
                     String gameChannel, String gameVersion, String sdkVersion, String deviceId,
                     String ip) {
        this.context = context;
        mbiConfig = new MbiConfig(context, app_Id, sdkVersion, deviceId, mediaInfo, isMock);
        mbiConfig.setIp(ip);
        mbiConfig.setGameChannel(gameChannel);
        mbiConfig.setGameVersion(gameVersion);
        mbiConfig.setAppKey(app_key);
        // The first init, and the first after onDestroy, creates the queue and the upload task;
        // later calls keep the running ones.
        if (uploadTask == null) {
            mbiTaskCenter = new TaskCenter(context);
            uploadTask = new UploadTask(context, mbiConfig);
            mbiTaskCenter.addTask(uploadTask); // 将上传任务线程加入到任务队列中
        }
        // Report handlers receive the same config instance that the queued tasks use.
        ReportApi.init(context, mbiConfig);
    }

    /**
     * 关闭实例（或销毁上传任务线程）
     */
    @Override
    public void onDestroy() {
        if (null != mbiTaskCenter) {
            // The static reference is kept, so event calls made after this still go to this same,
            // shut-down TaskCenter.
            mbiTaskCenter.shutdown(); // 关闭任务队列中所有任务线程
        }
        uploadTask = null; // stopped with the queue: the next init queues a new one
        ReportApi.quit();
    }

    /**
     * 开启上传任务
     */
    @Override
    public void onResume() {
        // Does nothing before init, since uploadTask is only created there.
        if (this.uploadTask != null) {
            uploadTask.setActive(true);
        }
    }

    /**
     * 停止上传任务
     */
    @Override
    public void onStop() {
        if (this.uploadTask != null) {
            uploadTask.setActive(false);
        }
    }

    /**
     * 上报崩溃错误日志数据
     *
     * @param crashType 异常类型
     * @param errorType 错误类型
     */
    @Override
    public void CrashError(String crashType, String errorType) {
        try {
            mbiTaskCenter.addTask(
                    new CrashErrorTask(this.context, this.mbiConfig, crashType, errorType));
        } catch (Exception e) {
            MbiLog.ee("CrashError() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 游戏登录事件任务
     */
    @Override
    public void loginBtn() {
        try {
            // loginBtn passes the LoginTask flag true with no account, server 0 and no game uid,
            // while login passes false with the real values.
            mbiTaskCenter.addTask(
                    new LoginTask(this.context, this.mbiConfig, true, null, 0, null));
        } catch (Exception e) {
            MbiLog.ee("loginBtn() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 授权上报
     *
     * @param isSuccess  是否授权成功
     * @param typeDetail 授权类型
     */
    @Override
    public void auth(String isSuccess, String typeDetail) {
        try {
            mbiTaskCenter.addTask(new AuthTask(this.context, this.mbiConfig, isSuccess, typeDetail));
        } catch (Exception e) {
            MbiLog.ee("auth() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 游戏支付事件任务
     *
     * @param serverId  区服ID
     * @param roleId    角色ID
     * @param roleLevel 角色等级
     * @param gameUid   游戏用户ID
     */
    @Override
    public void payBtn(int serverId, String roleId, int roleLevel, String gameUid) {
        try {
            mbiTaskCenter.addTask(new PayBtnTask(this.context, this.mbiConfig, serverId, roleId,
                    roleLevel, gameUid));
        } catch (Exception e) {
            MbiLog.ee("payBtn() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 游戏内步骤数据上报
     */
    @Override
    public void gameEvent(String gameUid, String event) {
        try {
            // The event goes out twice: once as a queued GameEventTask and once through ReportApi
            // under the GAME_EVENT key.
            mbiTaskCenter.addTask(new GameEventTask(this.context, this.mbiConfig, gameUid, event));
            Map<String, String> maps = new HashMap<>();
            // gameUid is sent under the userid key, and null or empty becomes an empty string,
            // so null gives userid="".
            maps.put("userid", TextUtils.isEmpty(gameUid) ? "" : gameUid);
            ReportApi.report(ReportApi.ReportKey.GAME_EVENT.getKey(), event, maps);
        } catch (Exception e) {
            MbiLog.ee("gameEvent() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 页面跳转时的数据上报
     *
     * @param pageId 页面编码/页面功能或名称
     * @param btnId  按钮编码
     */
    @Override
    public void pageBtn(String pageId, String btnId) {
        try {
            mbiTaskCenter.addTask(new PageBtnTask(this.context, this.mbiConfig, pageId, btnId));
        } catch (Exception e) {
            MbiLog.ee("pageBtn() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 首次登录成功后记录登录方式
     *
     * @param type 登录方式
     */
    @Override
    public void firstLoginSuccess(String type) {
        try {
            // The task is queued only while the stored first-login flag is false; once the flag
            // reads true, further calls add nothing.
            if (!ShareUtils.getFirstLoginSuccess(context)) {
                mbiTaskCenter.addTask(new FirstLoginTask(this.context, this.mbiConfig, type));
            }
        } catch (Exception e) {
            MbiLog.ee("首次登录成功后记录登录方式的任务执行失败." + e.getMessage());
        }
    }

    /**
     * sdk内部接口调用上报
     *
     * @param interfaceName sdk内部接口名
     * @param param         调用参数
     */
    @Override
    public void sdkInterface(String interfaceName, String param) {
        try {
            mbiTaskCenter.addTask(new SdkInterfaceTask(this.context, this.mbiConfig, interfaceName,
                    param));
        } catch (Exception e) {
            MbiLog.ee("sdkInterface() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 游戏登录事件任务
     */
    @Override
    public void login(String accountId, int serverId, String gameUid) {
        try {
            mbiTaskCenter.addTask(new LoginTask(this.context, this.mbiConfig, false, accountId, serverId, gameUid));
        } catch (Exception e) {
            MbiLog.ee("login() 任务执行失败." + e.getMessage());
        }
    }

    /**
     * 启动事件上报
     */
    @Override
    public void start() {
        try {
            mbiTaskCenter.addTask(new StartTask(this.context, this.mbiConfig, this.mediaInfo));
        } catch (Exception e) {
            MbiLog.ee("start() 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public void startBF(Context context, String appKey, String channelId, String appVersion,
                        String sdkVersion) {
        // Uses the passed context rather than the field, so this works without init, and it skips
        // the request entirely when the stored flag is already set.
        if (ShareUtils.getStartBFActive(context)) {
            return;
        }
        JSONObject jsonObject = MbiUtils.getPlatformJson(context);
        ShareUtils.setUUID(context);
        RequestParams mRequestParams = MbiUtils.getStartBFParams(context, jsonObject,
                appKey, channelId, appVersion, sdkVersion);
        MbiLog.d("上传隐私协议之前的BI启动日志参数 : " + mRequestParams.toString());
        String urlString = "https://stats.example:8443/httpsdk/uniqueid.html";
        // StartBfCallback receives this instance and the context so it can handle the reply.
        HttpRequest.getInstance().sendRequest(context, mRequestParams, urlString,
                new StartBfCallback(this, context));
    }

    @Override
    public void startMagic(StartMagicBean magicBean) {
        try {
            // Runs directly on the calling thread, not through the task queue; before init it
            // receives a null context and config.
            MbiUtils.startMagicSend(context, mbiConfig, magicBean);
        } catch (Exception e) {
            MbiLog.ee("start(xx) 任务执行失败." + e.getMessage());
        }
    }

    @Override
    public String getDeviceId() {
        if (mbiConfig != null && mbiConfig.getDeviceInfo() != null) {
            return mbiConfig.getDeviceInfo().getDeviceId();
        }
        // Returns an empty string before init or when no device info is available.
        return "";
    }

    @Override
    public void setMbiSwitch(Context context, boolean isOpen) {
        // Takes its own context, unlike the getter and the user id methods, which use the context
        // saved by init.
        MbiNumberSharePreUtils.getInstance(context).setNewMbiSwitch(isOpen);
    }

    @Override
    public boolean getMbiSwitch() {
        return MbiNumberSharePreUtils.getInstance(context).getNewMbiSwitch();
    }

    @Override
    public void setUserId(String value) {
        MbiNumberSharePreUtils.getInstance(context).setUserId(value);
    }

    @Override
    public String getUserId() {
        return MbiNumberSharePreUtils.getInstance(context).getUserId();
    }

    @Override
    public long getNumber() {
        return MbiNumberSharePreUtils.getInstance(context).getNumber();
    }

    /**
     * 传入媒体信息
     *
     * @param partnerName 媒体名称
     * @param partnerId   媒体渠道编号
     */
    @Override
    public void setMediaInfo(String partnerName, String partnerId) {
        MbiLog.d("setMediaInfo mediaName:" + partnerName + " mediaChannelId:"
                + partnerId);

        // Replaces the stored info only when none exists yet or the new partnerId is non-empty:
        // ('a','') is stored, then ('b','') is ignored, then ('c','12') replaces it.
        if (this.mediaInfo == null || !TextUtils.isEmpty(partnerId)) {
            this.mediaInfo = new ActiveCallback(partnerName, partnerId);
            if (mbiConfig != null) {
                // MbiConfig exists only after init; before that, init picks up the field instead.
                mbiConfig.setMediaInfo(this.mediaInfo);
            }
        }
    }

    /**
     * 内部创建对象使用，不能外部调用.
     */
    private static class InstanceHolder {
        private static final MbiImpl INSTANCE = new MbiImpl();
    }

    @Override
    public void setMock(boolean isMock) {
        this.isMock = isMock;
    }

    /**
     * 获取mediaName
     *
     */
    @Override
    public String getMediaName() {
        if (mediaInfo != null) {
            return mediaInfo.getMediaName();
        } else {
            // Fallback name used when setMediaInfo has never been called.
            return "organic";
        }

    }
}
