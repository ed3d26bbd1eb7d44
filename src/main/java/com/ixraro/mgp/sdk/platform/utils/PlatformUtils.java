/*
 * Collects stand-alone helpers over a Context: unit conversion, stream reading, package and
 * manifest lookups, device identifiers, asset properties and soft-keyboard control. The manifest,
 * package, telephony and asset lookups catch their exceptions and return a neutral value ("", 0,
 * false or the given default). inputStreamToString, by contrast, passes IO errors on to the
 * caller.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.UUID;

public class PlatformUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 is 15.0,
        // giving 15, and 3dp at 1.5 is 4.5 + 0.5 = 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String inputStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 only at end of stream and may fill less than the buffer, so exactly
            // n bytes are copied each time.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding only after every byte is gathered keeps multi-byte UTF-8 characters that
            // straddle two reads intact.
            return out.toString("UTF-8");
        } finally {
            // The finally block closes the stream even when reading fails.
            in.close();
        }
    }

    /** The device id kept in the common prefs; made and stored on first use. */
    public static String getLocalDeviceId(Context context) {
        String deviceId = PlatformSharedUtils.getDeviceId(context);
        // An empty id counts as missing just like null, so a random UUID is made and saved through
        // PlatformSharedUtils.setDeviceId.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            PlatformSharedUtils.setDeviceId(context, deviceId);
        }
        return deviceId;
    }

    /** True when the host declares itself a cloud-gaming client (manifest meta-data "isCloudClient"). */
    public static boolean isCloudClient(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getBoolean with default false also covers a missing key, and a failed package lookup
            // lands in the catch, which also gives false.
            return info.metaData != null && info.metaData.getBoolean("isCloudClient", false);
        } catch (Exception e) {
            return false;
        }
    }

    /** True when channelId is one of the comma-separated channels in the list. */
    public static boolean checkChannels(String channels, String channelId) {
        if (TextUtils.isEmpty(channels) || TextUtils.isEmpty(channelId)) {
            return false;
        }
        // Both sides are trimmed, so the list "a, b" matches "b". Empty entries from ",," never
        // match, because channelId has already been checked as non-empty.
        for (String channel : channels.split(",")) {
            if (channel.trim().equals(channelId.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The device IMEI, or "" where the system does not give it. */
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getApplicationName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getAppVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Gives 0 when the package lookup fails.
            return packageInfo(context).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getStatusBarHeightPX(Context context) {
        // Looks up the framework's status_bar_height dimension by name, giving 0 when the platform
        // does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The directory the SDK keeps its files under. */
    public static File getRootFile(Context context) {
        return context.getFilesDir();
    }

    /** The value of key in the properties file of the assets, or def. */
    public static String getPropertiesByKey(Context context, String key, String def, String fileName) {
        // try-with-resources closes the asset stream; a missing file or unreadable content returns
        // def.
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    public static void dismissSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
