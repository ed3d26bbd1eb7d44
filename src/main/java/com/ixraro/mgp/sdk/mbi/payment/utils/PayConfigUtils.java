/*
 * Keeps the last payment config in the app's preferences, so that the pay activity can rebuild it
 * when the process was restarted, and reads the pay settings from the app's meta-data: the QQ
 * wallet app id (QQ_PAY_APPID), the Alipay app id (ALIPAY_APPID) and merchant key
 * (ALIPAY_PRIVATE_KEY).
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
        return getMetaData(context, "QQ_PAY_APPID");
    }

    public static String getAlipayAppId(Context context) {
        return getMetaData(context, "ALIPAY_APPID");
    }

    /** The merchant's PKCS#8 RSA key (Base64) that signs Alipay app orders. */
    public static String getAlipayPrivateKey(Context context) {
        return getMetaData(context, "ALIPAY_PRIVATE_KEY");
    }

    private static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
