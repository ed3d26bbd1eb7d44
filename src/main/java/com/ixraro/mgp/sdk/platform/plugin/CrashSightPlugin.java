/*
 * Starts CrashSight crash reporting when the platform reports init success, taking the server URL
 * and app id from the plugin's JSON parameters. After a passed token check, it tags later reports
 * with the game user id. A crash callback, built on a UserStrategy, forwards the crash type and
 * error type to the CMBI plugin when one is available, then returns the default handler's map.
 */
package com.ixraro.mgp.sdk.platform.plugin;

import android.app.Application;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.api.code.Mode;
import com.ixraro.mgp.sdk.platform.core.PluginDispatcher;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.uqm.crashsight.crashreport.CrashReport;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Depiction "CrashSight 崩溃上报"
 */
public class CrashSightPlugin extends AbstractCurrencyPlugin {

    /**
     * Default report endpoint; CrashSightInit replaces it only when the plugin parameters carry a
     * non-empty crash_sight_url, and the field keeps that value afterwards.
     */
    private String CrashSightUrl = "https://android.crashsight.qq.com/pb/sync";


    @Override
    public void initCurrencyRes(Application application) {

    }

    @Override
    public void currencyReqMet(String functionId, String... params) {

    }

    @Override
    public void initSuccess() {
        super.initSuccess();
        PlatformLog.d("crash sight plugin init success");
        CrashSightInit();
    }

    private void CrashSightInit() {
        // 进行参数配置
        try {
            CrashReport.UserStrategy strategy = crashSightCallBack();

            JSONObject jsonObject = getConfig().getPluginParam();
            if (jsonObject.has("crash_sight_url")) {
                String url = jsonObject.getString("crash_sight_url");
                CrashSightUrl = TextUtils.isEmpty(url) ? CrashSightUrl : url;
            }
            // The server URL is set before initCrashReport, so the endpoint is in place before
            // initialisation.
            CrashReport.setServerUrl(CrashSightUrl);

            // getString throws JSONException when crash_sight_app_id is absent. The catch below
            // then logs it and initCrashReport is skipped, though the server URL has already been
            // set.
            String appId = jsonObject.getString("crash_sight_app_id");
            // The third argument is true only when the configured mode is Mode.DEBUG.
            CrashReport.initCrashReport(getApplication(), appId, getConfig().getMode() == Mode.DEBUG, strategy);
        } catch (JSONException e) {
            PlatformLog.e("crash sight plugin init error : " + e.getMessage());
        }
    }


    @Override
    public void tokenVerify(boolean isOk) {
        super.tokenVerify(isOk);
        PlatformLog.d("crash sight plugin login token success");

        // The user id is set only for a passed token check with a non-empty game uid. Otherwise
        // setUserId is not called.
        if (isOk && !TextUtils.isEmpty(getGameInfo().getGameUid())) {
            // 在登录成功后进行设置（用户敏感信息请勿采集）
            PlatformLog.d("crash sight plugin set userId");
            CrashReport.setUserId(getGameInfo().getGameUid());
        }
    }


    /**
     * crashSight callBack
     */
    private CrashReport.UserStrategy crashSightCallBack() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getActivity());

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            // 崩溃捕获时回调，可返回自定义数据
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                PlatformLog.d("crash sight plugin call back crashType: " + crashType
                        + ",errorType：" + errorType + ",errorMessage：" + errorMessage);

                try {
                    // Catching Throwable keeps a failure in the CMBI lookup or its crashError call
                    // from ending the crash callback before it returns its map.
                    CmbiPlugin cmbiPlugin = PluginDispatcher.getSingleton(CrashSightPlugin.this.getApplication())
                            .getCmbiPlugin();
                    if (cmbiPlugin != null) {
                        // 回调给cmbi插件
                        cmbiPlugin.crashError(crashType + "", errorType);
                    }
                } catch (Throwable e) {
                    PlatformLog.e("crash sight plugin post cmbi error：" + e.getMessage());
                }

                // 使用原方法，这里可以添加一些自定义的数据上报
                Map<String, String> map = super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                // Returns an empty map rather than null when the default handler gives none.
                return map == null ? new HashMap<String, String>() : map;
            }

            // 崩溃捕获时回调，返回附加数据
            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage,
                                                           String errorStack){
                try {
                    // Returns the same fixed UTF-8 text as extra data whatever the crash.
                    return "Crash Sight Extra Data.".getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        });
        return strategy;
    }
}
