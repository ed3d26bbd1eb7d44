/*
 * Keeps the last payment config in the app's preferences, so that the pay activity can rebuild it
 * when the process was restarted, and reads the QQ wallet app id from the app's meta-data
 * (QQ_PAY_APPID).
 */
package com.ixraro.mgp.sdk.mbi.payment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;

public class PayConfigUtils {

    private static final String PREFS = "cy_pay_config";

    public static void saveConfig(Context context, CyPayConfig config) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("saved", true)
                .putString("appKey", config.getAppKey())
                .putString("appSecret", config.getAppSecret())
                .putString("cmbiId", config.getCmbiId())
                .putString("channelId", config.getChannelId())
                .putBoolean("landscape", config.isLandscape())
                .putInt("debugMode", config.getDebugMode())
                .putBoolean("showLog", config.isShowLog())
                .putString("wxAppId", config.getWxAppId())
                .putString("wxPartnerId", config.getWxPartnerId())
                .putString("wxH5AppId", config.getWxH5AppId())
                .apply();
    }

    /**
     * The config saved last, or null when none was saved.
     */
    public static CyPayConfig loadConfig(Context context) {
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!p.getBoolean("saved", false)) {
            return null;
        }
        return new CyPayConfig(context, p.getString("appKey", ""), p.getString("appSecret", ""),
                p.getString("cmbiId", ""), p.getString("channelId", ""), p.getBoolean("landscape", false),
                p.getInt("debugMode", 0), p.getBoolean("showLog", false), p.getString("wxAppId", ""),
                p.getString("wxPartnerId", ""), p.getString("wxH5AppId", ""));
    }

    public static String getQQAppId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object appId = info.metaData == null ? null : info.metaData.get("QQ_PAY_APPID");
            return appId == null ? "" : String.valueOf(appId);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
