/*
 * Sends game event reports. start keeps the Context and MbiConfig. If both are set, each dispatch
 * builds a parameter set of config fields, device details and CPU and memory readings, appends the
 * caller's map, and passes it to HttpRequest with a GameEventCallback for the game event endpoint.
 * A dispatch before start is dropped with an error log. stop only logs and does not clear the
 * stored fields.
 */
package com.ixraro.mgp.sdk.cmbi.report.reporters;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateFormatter;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTimeSync;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

import java.util.Map;

/**
 * 游戏事件上报
 */
public class GameEventReporter extends ReportHandler {
    /**
     * Set only in start and null until then, which makes dispatch skip sending.
     */
    private Context context;
    private MbiConfig gameInfo;

    @Override
    protected void dispatch(String code, Map<String, String> map) {
        MbiLog.dd("game event thread tid: " + Thread.currentThread().getId() + ", thread name: " + Thread.currentThread().getName());
        // Without start, nothing is sent and the call only logs an error.
        if (null != gameInfo
                && null != context) {
            RequestParams params = buildParams(context, gameInfo, code, map);
            MbiLog.d("game event report request params: " + params);
            String url = "https://mon.metrics.example:8443" + ReportApi.ReportKey.GAME_EVENT.getKey();
            //发送游戏事件上报请求
            HttpRequest.getInstance().sendRequest(context, params, url, new GameEventCallback(this, map));
        } else {
            MbiLog.e("missing parameters, stop reporting");
        }
    }

    @Override
    protected void start(Context context, MbiConfig gameInfo) {
        MbiLog.d("call game event init");
        this.context = context;
        this.gameInfo = gameInfo;
    }

    @Override
    protected void stop() {
        MbiLog.d("call game event quit");
    }

    /**
     * 参数整理拼接
     */
    private RequestParams buildParams(Context context, MbiConfig gameInfo, String code, Map<String, String> map) {
        // The ServerTimeSync value for this context is rendered as text in the yyyy-MM-dd HH:mm:ss
        // pattern and sent as the "time" field.
        String time = DateFormatter.format(ServerTimeSync.getInstance().getServerTime(context), "yyyy-MM-dd HH:mm:ss");


        MbiNumberSharePreUtils.getInstance(context).getUserId();
        String Hardwarename=gameInfo.getDeviceInfo().getHardwareName();
        // CPU usage is fetched on each build, so it is sampled whenever dispatch runs.
        String CpuUsage =MbiSystemUtils.getTotalCpuUsage();
        long  AppBuildTime = gameInfo.getDeviceInfo().getAppBuildTime();
        String RadioVersion = gameInfo.getDeviceInfo().getRadioVersion();
        long  SystemStartTime = gameInfo.getDeviceInfo().getSystemStartTime();
        long  SystemBuildTime = gameInfo.getDeviceInfo().getSystemBuildTime();
        RequestParams params = new RequestParams();
        params.putLinked("time", time);
        params.putLinked("appkey", gameInfo.getAppKey());
        params.putLinked("sdkversion", gameInfo.getSdkVersion());
        params.putLinked("system", "android");
        params.putLinked("gamechannel", gameInfo.getGameChannel());
        params.putLinked("deviceid", gameInfo.getDeviceInfo().getDeviceId());
        params.putLinked("gameversion", gameInfo.getGameVersion());
        // The code gets a leading underscore; e.g. dispatch("login", ...) sends code "_login".
        params.putLinked("code", "_" + code);
        // An empty hardware name, CPU usage, OAID or radio version is sent as the number 0 rather
        // than as empty text.
        params.putLinked("hardwarename", TextUtils.isEmpty(Hardwarename) ? 0 : Hardwarename);
        params.putLinked("cpuusage", TextUtils.isEmpty(CpuUsage) ? 0 : CpuUsage);
        params.putLinked("cpubusfrequency", MbiSystemUtils.getCurCpuFreq());
        params.putLinked("memorytotal", MbiSystemUtils.getMemoryTotalMB());
        params.putLinked("memoryusage", MbiSystemUtils.getMemoryUsageMB(context));
        params.putLinked("oaid", TextUtils.isEmpty(gameInfo.getOaid()) ? 0 : gameInfo.getOaid());
        // The build and start times are primitive longs taken from the device info, so they are
        // sent with no empty check.
        params.putLinked("app_buildtime", AppBuildTime);
        params.putLinked("radioversion",TextUtils.isEmpty(RadioVersion) ? 0 : RadioVersion);
        params.putLinked("system_starttime",  SystemStartTime);
        params.putLinked("system_buildtime", SystemBuildTime);
        params.putLinked("Clientversion", MbiUtils.getClientVersion(gameInfo.getClientInfo()));
        params.putLinked("aly_userid", ShareUtils.getALY_USERID(context));
        // Caller entries are put after every fixed field; a null map sends only the fixed fields.
        if (null != map) {
            for (Map.Entry<String, String> keyValue : map.entrySet()) {
                params.putLinked(keyValue.getKey(), keyValue.getValue());
            }
        }
        return params;

    }
}
