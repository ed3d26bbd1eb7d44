package com.ixraro.mgp.sdk.mbi.account.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import org.json.JSONArray;

import java.util.regex.Pattern;

public class DensityUtil {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** The SDK's device id, shared with the platform and payment modules. */
    public static String getDeviceId(Context context) {
        return PlatformUtils.getLocalDeviceId(context);
    }

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** True when any package named in the array is installed; false for a null array. */
    public static boolean isAnyPackageInstalled(Context context, JSONArray packages) {
        if (packages == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        for (int i = 0; i < packages.length(); i++) {
            try {
                pm.getPackageInfo(packages.optString(i), 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }
}
