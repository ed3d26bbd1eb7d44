/*
 * Account helpers: the QQ and WeChat app ids (from the assets file ixraro.account.properties),
 * whether an app is installed, and a JSON object read leniently.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountUtil {

    public static String getTQAppId(Context context) {
        return PlatformUtils.getPropertiesByKey(context, "qq_appid", "", "ixraro.account.properties");
    }

    public static String getWeixinAppId(Context context) {
        return PlatformUtils.getPropertiesByKey(context, "weixin_appid", "", "ixraro.account.properties");
    }

    public static boolean isInstallClient(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Never null: text that is not a JSON object gives an empty one.
     */
    public static JSONObject getJSONObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
