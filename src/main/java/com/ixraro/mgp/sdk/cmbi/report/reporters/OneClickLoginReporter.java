/*
 * Sends one-click login reports. start stores the Context and MbiConfig. Once both are set,
 * dispatch builds a parameter set with config fields, a stored user id, device details and CPU and
 * memory readings, adds the caller's map, and hands it to HttpRequest with a OneClickLoginCallback
 * for the one-click login endpoint. Events dispatched before start are dropped with an error log.
 * stop only logs and keeps the stored fields.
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
 * 一键登录事件上报
 */
public class OneClickLoginReporter extends ReportHandler {

    /**
     * Both fields are assigned in start and read by dispatch; until start runs they stay null and
     * reports are skipped.
     */
    private Context context;
    private MbiConfig gameInfo;

    @Override
    protected void dispatch(String action, Map<String, String> map) {
        MbiLog.d("call one click login report");
        MbiLog.dd("one click login thread tid: " + Thread.currentThread().getId() + ", thread name: " + Thread.currentThread().getName());
        // This guard covers dispatch before start: the event is neither sent nor kept, and only an
        // error is logged.
        if (null != gameInfo
                && null != context) {
            RequestParams params = buildParams(context, gameInfo, action, map);
            MbiLog.d("one click login report request params: " + params);
            String url = "https://mon.metrics.example:8443" + ReportApi.ReportKey.ONE_CLICK_LOGIN.getKey();
            //发送一键登录事件上报请求
            HttpRequest.getInstance().sendRequest(context, params, url, new OneClickLoginCallback(this, map));
        } else {
            MbiLog.e("missing parameters, stop reporting");
        }
    }

    @Override
    protected void start(Context context, MbiConfig gameInfo) {
        MbiLog.d("call one click login init");
        this.context = context;
        this.gameInfo = gameInfo;
    }

    @Override
    protected void stop() {
        MbiLog.d("call one click login quit");
    }

    /**
     * 参数整理拼接
     */
    private RequestParams buildParams(Context context, MbiConfig gameInfo, String action, Map<String, String> map) {
        // The ServerTimeSync value for this context is formatted as yyyy-MM-dd HH:mm:ss text for
        // the "time" field.
        String time = DateFormatter.format(ServerTimeSync.getInstance().getServerTime(context), "yyyy-MM-dd HH:mm:ss");

        RequestParams params = new RequestParams();
        String Hardwarename=gameInfo.getDeviceInfo().getHardwareName();
        String CpuUsage =MbiSystemUtils.getTotalCpuUsage();
        long  AppBuildTime = gameInfo.getDeviceInfo().getAppBuildTime();
        String RadioVersion = gameInfo.getDeviceInfo().getRadioVersion();
        long  SystemStartTime = gameInfo.getDeviceInfo().getSystemStartTime();
        long  SystemBuildTime = gameInfo.getDeviceInfo().getSystemBuildTime();
        // The user id is read from MbiNumberSharePreUtils on each build and sent as "Userid".
        String userId = MbiNumberSharePreUtils.getInstance(context).getUserId();
        params.putLinked("time", time);
        params.putLinked("appkey", gameInfo.getAppKey());
        params.putLinked("sdkversion", gameInfo.getSdkVersion());
        params.putLinked("system", "android");
        params.putLinked("deviceid", gameInfo.getDeviceInfo().getDeviceId());
        params.putLinked("gamechannel", gameInfo.getGameChannel());
        params.putLinked("deviceid", gameInfo.getDeviceInfo().getDeviceId());
        params.putLinked("Userid", userId);
        params.putLinked("gamechannel", gameInfo.getGameChannel());
        params.putLinked("gameversion", gameInfo.getGameVersion());
        // The action goes out unchanged, e.g. "verify" stays "verify", whereas game event codes
        // get an underscore prefix.
        params.putLinked("code", action);
        // An empty hardware name, CPU usage, OAID or radio version is replaced by the number 0
        // rather than sent as empty text.
        params.putLinked("hardwarename", TextUtils.isEmpty(Hardwarename) ? 0 : Hardwarename);
        params.putLinked("cpuusage", TextUtils.isEmpty(CpuUsage) ? 0 : CpuUsage);
        params.putLinked("cpubusfrequency", MbiSystemUtils.getCurCpuFreq());
        params.putLinked("memorytotal", MbiSystemUtils.getMemoryTotalMB());
        params.putLinked("memoryusage", MbiSystemUtils.getMemoryUsageMB(context));
        params.putLinked("oaid", TextUtils.isEmpty(gameInfo.getOaid()) ? 0 : gameInfo.getOaid());
        // These times are longs from the device info and are sent as they are, with no empty
        // check.
        params.putLinked("app_buildtime", AppBuildTime);
        params.putLinked("radioversion",TextUtils.isEmpty(RadioVersion) ? 0 : RadioVersion);
        params.putLinked("system_starttime",  SystemStartTime);
        params.putLinked("system_buildtime", SystemBuildTime);
        params.putLinked("Clientversion", MbiUtils.getClientVersion(gameInfo.getClientInfo()));
        params.putLinked("aly_userid", ShareUtils.getALY_USERID(context));
        // Caller entries go in last, after every fixed field; with a null map only the fixed
        // fields are sent.
        if (null != map) {
            for (Map.Entry<String, String> keyValue : map.entrySet()) {
                params.putLinked(keyValue.getKey(), keyValue.getValue());
            }
        }
        return params;

    }
}
