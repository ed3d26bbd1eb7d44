/*
 * Gathers the SDK's startup settings once, in the constructor, from a provider config and optional
 * asset JSON files, then serves them through getters to the rest of the platform code. The
 * constructor first settles the log and mode switches and pushes the log switch into every
 * module's logger. It then reads app info, platform params, SDK config, plugin params and the
 * device id, in that order. deviceId and landscape are static, so every instance shares them;
 * init, ip and the sandbox flag are changed later by callers or by the async IP request.
 */
package com.ixraro.mgp.sdk.platform.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;
import com.ixraro.mgp.sdk.permissions.utils.PermissionLog;
import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.bean.CyIP;
import com.ixraro.mgp.sdk.platform.core.MetaInfoWriter;
import com.ixraro.mgp.sdk.platform.network.NetCenter;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformSharedUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;
import com.ixraro.mgp.sdk.volley.Volley;

import org.json.JSONObject;

/**
 * <p/>
 * 功能描述：SDK初始化配置加载类
 * <p/>
 */
public class PlatformConfig {

    private final Context context;
    private final String appName;
    private final String appVersionName;
    private final int appVersionCode;
    private boolean isShowLog;
    private Mode mode;
    /**
     * Static and shared by all instances; starts empty, is filled by the constructor and may be
     * overwritten by setDeviceId on any instance.
     */
    public static String deviceId = "";
    /**
     * Stays null if CYPlatform.json cannot be read or parsed.
     */
    private Param param;
    private SdkConfig sdkConfig;
    /**
     * Null only when the platform-param step fails before this is reached; an absent or malformed
     * CYPlugin.json yields an empty object instead.
     */
    private JSONObject pluginParam;
    /**
     * Starts false and is changed only by initSuccess and initFailed.
     */
    private boolean init = false;
    /**
     * Null until attemptUpdateIp's request succeeds with a non-null result, or setIp is called.
     */
    private String ip;
    /**
     * Static, so it reflects the last activity passed to configLandscape, whichever instance reads
     * it.
     */
    private static boolean landscape = true;  // 当前横竖屏 默认 横屏
    private boolean isMock = false;

    public PlatformConfig(Context context) {
        this.context = context;

        ProviderConfig providerConfig = new ProviderConfig(context);  // 读取 Provider 配置
        isShowLog = providerConfig.isShowLog();
        mode = providerConfig.getMode();

        // When CYSwitch.json is present it overrides both values together; if it lacks a key,
        // optInt passes 0 to Mode.valueOf and optBoolean gives false, so logging turns off.
        try { // 可选的开关配置，存在时覆盖 Provider 配置
            String str = PlatformUtils.inputStreamToString(context.getAssets().open("CYSwitch.json"));
            JSONObject jsonObject = new JSONObject(str);
            mode = Mode.valueOf(jsonObject.optInt("debug_mode"));
            isShowLog = jsonObject.optBoolean("show_log");
            PlatformLog.i("PlatformGame", "Log = " + isShowLog);
            PlatformLog.i("PlatformGame", "Mode = " + mode);
        } catch (Exception e) {
            PlatformLog.d("CYSwitch.json" + "未使用，可选");
        }

        // Done before the remaining steps so their log calls already honour the switch.
        PlatformLog.setDebugLog(isShowLog); // 设置打印日志
        MbiLog.setDebugLog(isShowLog); // 设置打印日志
        DownloadLog.setDebugLog(isShowLog); // 设置打印日志
        Volley.getInstance().configNetwork(isShowLog, "CY_NETWORK_PLATFORM"); // 设置打印日志
        PermissionLog.setDebugLog(isShowLog); // 设置打印日志
        UpdateLog.setDebugLog(isShowLog); // 设置打印日志

        PlatformLog.d("Log = " + isShowLog);
        PlatformLog.d("Mode = " + mode);

        appName = PlatformUtils.getApplicationName(context);  // 前期准备工作，通过 context 获取 App 信息
        appVersionName = PlatformUtils.getAppVersionName(context);
        appVersionCode = PlatformUtils.getAppVersionCode(context);

        // Any exception here skips every later step in this block: with a bad CYPlatform.json,
        // sdkConfig and pluginParam stay null, deviceId keeps its previous value and
        // MetaInfoWriter is not called.
        try {               // 读取 assets 目录平台配置参数到 PlatformParam
            String platform = PlatformUtils.inputStreamToString(context.getAssets().open("CYPlatform.json"));
            JSONObject platformJson = new JSONObject(platform);
            param = new Param(platformJson);

            // Can return null when neither CYSdk.json nor the parent-package fallback yields a
            // config.
            sdkConfig = SdkConfig.newInstance(context);  // 读取 assets 目录SDK配置参数到 SdkConfig

            try {           // 读取 assets 目录平台插件参数到 pluginParam
                AssetManager assetManager = context.getAssets();
                String plugin = PlatformUtils.inputStreamToString(assetManager.open("CYPlugin.json"));
                pluginParam = new JSONObject(plugin);
            } catch (Exception e) {
                pluginParam = new JSONObject();
                PlatformLog.e("CYPlugin.json" + " File Not Found :" + e.getMessage());
            }

            deviceId = PlatformSharedUtils.getDeviceId(context);  // 获取设备 ID

            // Runs only after param has been built from CYPlatform.json, so it writes the params
            // just parsed.
            MetaInfoWriter.write(context, "cymetainfo.json", param);

            PlatformLog.d(String.valueOf(sdkConfig));
            PlatformLog.d(param.toString());

            PlatformLog.d("初始化参数成功");

        } catch (Exception e) {   // 配置读取异常时只记录日志
            // Errors are only logged and the constructor still completes, so callers must expect
            // null from getParam, getSdkConfig or getPluginParam afterwards.
            PlatformLog.e("初始化配置异常: " + e.toString() + ",deviceId: " + deviceId + ",param: " + (param == null ? "" : param.toString()));
            e.printStackTrace();
        }
    }

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE and SENSOR_LANDSCAPE count as landscape; any other
     * requested orientation, such as reverse landscape or unspecified, stores false. The result is
     * also kept in the static field read by isLandscape.
     */
    public static boolean configLandscape(Activity activity) {
        int orientation = activity.getRequestedOrientation();
        landscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        return landscape;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public Context getContext() {
        return context;
    }

    /**
     * While the static id is still empty, it is read again from PlatformSharedUtils on each call
     * without storing the result.
     */
    public String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? PlatformSharedUtils.getDeviceId(context) : deviceId;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public Param getParam() {
        return param;
    }

    public Mode getMode() {
        return mode;
    }

    /**
     * 获取当前网络类型
     */
    public String getNetworkType() {
        return NetWorkUtils.getNetType(context);
    }

    public boolean isLog() {
        return isShowLog;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public JSONObject getPluginParam() {
        return pluginParam;
    }

    public boolean isInit() {
        return init;
    }

    public void initSuccess() {
        this.init = true;
    }

    public void initFailed() {
        this.init = false;
    }

    /**
     * Writes the static field, so every instance sees the new id.
     */
    public void setDeviceId(String id) {
        deviceId = id;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * 获取外网IP
     */
    public void attemptUpdateIp() {
        // The request is asynchronous, so getIp keeps returning the old value, null at first,
        // until onSuccess runs; a null result or a failure leaves ip unchanged.
        NetCenter.getInstance().requestIp(new OnRequestListener<CyIP>() {
            @Override
            public void onSuccess(CyIP cyIP) {
                if (cyIP != null) {
                    PlatformLog.d("外网IP：" + cyIP.toString());
                    setIp(cyIP.getIp());
                } else {
                    PlatformLog.e("外网IP获取失败");
                }
            }

            @Override
            public void onFailed(String error) {
                PlatformLog.e("外网IP获取失败：" + error);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public String getIp() {
        return ip;
    }

    /**
     * 是否使用沙盒
     */
    public boolean isMock() {
        // Defaults to false; within this class only setMock changes it.
        return isMock;
    }

    /**
     * 设置为沙盒
     */
    public void setMock(boolean mock) {
        isMock = mock;
    }

}
