/*
 * Helpers of the analytics module: the platform's CYPlatform.json, the parameters of the pre-privacy
 * start log, the start and activation reports (their listeners keep the last failed payload in a
 * file), the common fields of the queued event reports and their sending, and small file and id
 * helpers. The start, activation and event reports go to the report host.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.bean.StartMagicBean;
import com.ixraro.mgp.sdk.cmbi.config.ActiveCallback;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.DateFormatter;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTimeSync;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Static only; the three URLs share one host and port, so moving the reports elsewhere means
 * changing all three together.
 */
public class MbiUtils {

    public static final String START_URL = "https://reports.example:8443/sdkstart.html";
    public static final String ACTIVE_URL = "https://reports.example:8443/sdkactive.html";
    public static final String EVENT_URL = "https://reports.example:8443/sdkevent.html";

    /**
     * The platform config from assets/CYPlatform.json; empty when it is missing or not JSON.
     */
    public static JSONObject getPlatformJson(Context context) {
        // The \A delimiter matches only at the start of input, so next() returns the whole text as
        // one token; an empty file gives no token and falls back to {}.
        try (InputStream in = context.getAssets().open("CYPlatform.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (Exception e) {
            // Read errors land here too; getStartBFParams reads with optString, so a missing
            // channelId becomes an empty string rather than an exception.
            MbiLog.e("CYPlatform.json: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * The pre-privacy start log: no device ids, only the stored install id and the game's values.
     */
    public static RequestParams getStartBFParams(Context context, JSONObject platformJson, String appKey,
                                                 String channelId, String appVersion, String sdkVersion) {
        RequestParams params = new RequestParams();
        // The time is the server-adjusted clock from ServerTimeSync, not the raw device clock,
        // formatted to the second.
        params.putLinked("time", DateFormatter.format(ServerTimeSync.getInstance().getServerTime(context),
                "yyyy-MM-dd HH:mm:ss"));
        params.putLinked("uuid", ShareUtils.getUUID(context));
        params.putLinked("appkey", appKey);
        params.putLinked("gamechannel", channelId);
        params.putLinked("channelid", platformJson.optString("channelId"));
        params.putLinked("gameversion", appVersion);
        params.putLinked("sdkversion", sdkVersion);
        params.putLinked("system", "android");
        params.putLinked("systemversion", Build.VERSION.RELEASE);
        params.putLinked("model", MbiSystemUtils.getModel());
        return params;
    }

    /**
     * The fields every queued event report carries, with the event's code.
     */
    public static RequestParams getEventParams(Context context, MbiConfig config, String code) {
        RequestParams params = new RequestParams();
        params.putLinked("time", DateFormatter.format(ServerTimeSync.getInstance().getServerTime(context),
                "yyyy-MM-dd HH:mm:ss"));
        params.putLinked("appkey", config.getAppKey());
        params.putLinked("sdkversion", config.getSdkVersion());
        params.putLinked("system", "android");
        params.putLinked("gamechannel", config.getGameChannel());
        params.putLinked("gameversion", config.getGameVersion());
        params.putLinked("deviceid", config.getDeviceInfo().getDeviceId());
        // With no OAID stored the field is the integer 0, not an empty string; config.getOaid
        // reads storage twice here.
        params.putLinked("oaid", TextUtils.isEmpty(config.getOaid()) ? 0 : config.getOaid());
        params.putLinked("uuid", ShareUtils.getUUID(context));
        params.putLinked("userid", MbiNumberSharePreUtils.getInstance(context).getUserId());
        params.putLinked("number", MbiNumberSharePreUtils.getInstance(context).getNumber());
        // code comes last, after the device and user fields; task classes append their own fields
        // after it.
        params.putLinked("code", code);
        return params;
    }

    public static void sendEvent(Context context, RequestParams params) {
        // Unlike the start and activation reports, event reports have a listener that only logs,
        // so a failed event is dropped rather than kept for resending.
        HttpRequest.getInstance().sendRequest(context, params, EVENT_URL, new OnHttpRequestListener() {
            @Override
            public void onSuccess(String code, String response) {
                MbiLog.d("event send success: " + response);
            }

            @Override
            public void onError(String info) {
                MbiLog.e("event send fail: " + info);
            }
        });
    }

    public static void startMagicSend(Context context, MbiConfig config, StartMagicBean magicBean) {
        // Reuses the event fields with code start, adds the config's current media attribution,
        // then any extra fields; StartTask passes null, so only the common and media fields go
        // out.
        RequestParams params = getEventParams(context, config, "start");
        putMedia(params, config.getActiveCallback());
        if (magicBean != null) {
            for (Map.Entry<String, String> e : magicBean.getParams().entrySet()) {
                // Extra keys go through putLinked after the common ones; a key equal to a common
                // one is passed again here rather than skipped.
                params.putLinked(e.getKey(), e.getValue());
            }
        }
        MbiLog.d("start magic params: " + params);
        HttpRequest.getInstance().sendRequest(context, params, START_URL,
                new StartReportListener(config, context, params));
    }

    /**
     * Sends the activation. When no OAID is known yet, the stored flag makes OaidStoreCallback send
     * it again once one arrives.
     */
    public static void startActiveSend(Context context, MbiConfig config, ActiveCallback activeCallback) {
        RequestParams params = getEventParams(context, config, "active");
        // Uses the attribution passed in, not config.getActiveCallback, so StartTask's mediaInfo
        // is what the activation reports.
        putMedia(params, activeCallback);
        params.putLinked("imei", ShareUtils.getIMEI(context));
        params.putLinked("ip", config.getIp());
        params.putLinked("ua", MbiSystemUtils.getUserAgent(context));
        params.putLinked("model", MbiSystemUtils.getModel());
        params.putLinked("systemversion", Build.VERSION.RELEASE);
        // This method only sets the flag and never clears it; when an OAID is present, any earlier
        // value is left as it is.
        if (TextUtils.isEmpty(config.getOaid())) {
            ShareUtils.setActiveRequestOaidIsNull(context, true);
        }
        MbiLog.d("active params: " + params);
        HttpRequest.getInstance().sendRequest(context, params, ACTIVE_URL,
                new ActiveReportListener(context, config, params));
    }

    private static void putMedia(RequestParams params, ActiveCallback media) {
        String name = media == null ? null : media.getMediaName();
        String channel = media == null ? null : media.getMediaChannelId();
        // A missing attribution, or an empty name or channel, becomes organic, each field on its
        // own; e.g. a name set with an empty channel sends that name as media and organic as
        // mediagamechannel.
        params.putLinked("media", TextUtils.isEmpty(name) ? "organic" : name);
        params.putLinked("mediagamechannel", TextUtils.isEmpty(channel) ? "organic" : channel);
    }

    /**
     * The host app's version code, "" when unknown.
     */
    public static String getClientVersion(PackageInfo clientInfo) {
        if (clientInfo == null) {
            return "";
        }
        // Android P and later read getLongVersionCode, older ones the int versionCode; either way
        // the number is returned as decimal text.
        return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? clientInfo.getLongVersionCode() : clientInfo.versionCode);
    }

    /**
     * A fresh random UUID on each call, in the dashed string form; nothing is stored.
     */
    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Writes the text to the file, creating its folders.
     */
    public static void writeFile(File file, String text) {
        File dir = file.getParentFile();
        // A file with no parent folder skips this; when mkdirs cannot create the folders, the open
        // below throws and is logged.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates, so the file holds only this text, which is how one file
        // keeps just the latest payload.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            MbiLog.e("write file fail: " + e.getMessage());
        }
    }
}
