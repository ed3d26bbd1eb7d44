/*
 * Account helpers: the QQ and WeChat app ids (from the assets file ixraro.account.properties),
 * whether an app is installed, the screens' button log, the phone-number input grouping, and a JSON
 * object read leniently.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.widget.EditText;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;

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

    public static boolean isQQClientAvailable(Context context) {
        return isInstallClient("com.tencent.mobileqq", context);
    }

    /** Reports a button of an account screen to analytics while the init reply's switch is on. */
    public static void pageBtn(Context context, String page, String button) {
        if (context != null && MbiNumberSharePreUtils.getInstance(context).getNewMbiSwitch()) {
            MbiCenter.getInstance().pageBtn(page, button);
        }
    }

    /** Limits the input to max characters and groups the digits 3-4-4 with spaces, as a phone number. */
    public static void setEditTextListener(final EditText editText, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        editText.addTextChangedListener(new PhoneNumberTextWatcher());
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
