/*
 * Sends ad feedback reports. start stores the Context and MbiConfig. Each later dispatch builds a
 * parameter set from that config plus the caller's map, then hands it to HttpRequest with an
 * AdFeedbackCallback for the ad feedback endpoint. start must run before dispatch, because both
 * fields stay null until then. stop only logs and leaves the fields set.
 */
package com.ixraro.mgp.sdk.cmbi.report.reporters;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.config.ActiveCallback;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.report.ReportApi;
import com.ixraro.mgp.sdk.cmbi.report.ReportHandler;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateFormatter;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTimeSync;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

import java.util.Map;

/**
 * 广告反馈上报
 */
public class AdFeedbackReporter extends ReportHandler {
    /**
     * Both fields are written only by start and read by dispatch; while either is null, every
     * report is dropped.
     */
    private Context context;
    private MbiConfig gameInfo;

    @Override
    protected void dispatch(String action, Map<String, String> map) {
        MbiLog.d("call ad feedback report");
        MbiLog.dd("ad feedback thread tid: " + Thread.currentThread().getId() + ", thread name: " + Thread.currentThread().getName());
        // This guard covers dispatch before start: nothing is sent and only an error is logged, so
        // the event is not queued or retried here.
        if (null != gameInfo
                && null != context) {
            RequestParams params = buildParams(context, gameInfo, action, map);
            MbiLog.d("ad feedback report request params: " + params);
            String url = "https://mon.metrics.example:8443" + ReportApi.ReportKey.AD_FEEDBACK.getKey();
            //发送广告反馈上报请求
            HttpRequest.getInstance().sendRequest(context, params, url, new AdFeedbackCallback(this, map));
        } else {
            MbiLog.e("missing parameters, stop reporting");
        }
    }

    @Override
    protected void start(Context context, MbiConfig gameInfo) {
        MbiLog.d("call ad feedback init");
        this.context = context;
        this.gameInfo = gameInfo;
    }

    @Override
    protected void stop() {
        MbiLog.d("call ad feedback quit");
    }

    /**
     * 参数整理拼接
     */
    private RequestParams buildParams(Context context, MbiConfig gameInfo, String action, Map<String, String> map) {
        String time = DateFormatter.format(ServerTimeSync.getInstance().getServerTime(context), "yyyy-MM-dd HH:mm:ss");

        RequestParams params = new RequestParams();
        // Attribution defaults to "organic" when there is no ActiveCallback or its value is empty;
        // e.g. mediaName "" with channel "c1" yields media "organic" and mediagamechannel "c1".
        String mediaName = "organic";
        String mediaChannelId = "organic";
        ActiveCallback activeCallback = gameInfo.getActiveCallback();
        if (null != activeCallback) {
            mediaName = TextUtils.isEmpty(activeCallback.getMediaName()) ? "organic" : activeCallback.getMediaName();
            mediaChannelId = TextUtils.isEmpty(activeCallback.getMediaChannelId()) ? "organic" : activeCallback.getMediaChannelId();
        }
        MbiLog.d("mediaName:" + mediaName + " mediaChannelId:" + mediaChannelId);
        params.putLinked("time", time);
        params.putLinked("appkey", gameInfo.getAppKey());
        params.putLinked("deviceid", gameInfo.getDeviceInfo().getDeviceId());
        // An empty or null OAID is sent as the number 0 rather than as an empty string.
        params.putLinked("oaid", TextUtils.isEmpty(gameInfo.getOaid()) ? 0 : gameInfo.getOaid());
        params.putLinked("imei", ShareUtils.getIMEI(context));
        // On this path idfa and caid are always sent as empty strings.
        params.putLinked("idfa", "");
        params.putLinked("caid", "");
        params.putLinked("code",action);
        params.putLinked("ip", gameInfo.getIp());
        params.putLinked("ua", MbiSystemUtils.getUserAgent(context));
        params.putLinked("sdkversion", gameInfo.getSdkVersion());
        params.putLinked("gameversion", gameInfo.getGameVersion());
        params.putLinked("media", mediaName);
        params.putLinked("mediagamechannel",mediaChannelId);
        params.putLinked("gamechannel",gameInfo.getGameChannel());

        // Caller entries are added last, after all fixed fields; with a null map only the fixed
        // fields are sent.
        if (null != map) {
            for (Map.Entry<String, String> keyValue : map.entrySet()) {
                params.putLinked(keyValue.getKey(), keyValue.getValue());
            }
        }
        return params;
    }
}
