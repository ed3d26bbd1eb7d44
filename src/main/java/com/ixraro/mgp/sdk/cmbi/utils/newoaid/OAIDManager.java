/*
 * Gets the device OAID once and caches it. doGetOAID checks the stored value and, if a fetch is
 * needed, starts a background thread running OaidFetchTask; the result ends up in
 * OaidStoreCallback. Inside the task, tryLoadNewOaid checks that the newer MSA library is present
 * and hands off to OaidSdkInitializer, or reports "-2" when it is absent. loadLegacyOaid is the
 * older path through DeviceID. loadOAIDSo is separate: it loads the native libmsaoaidsec library
 * when the APK packages it.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.config.ActiveCallback;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.oaid.DeviceID;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * OAID 管理类
 */
public class OAIDManager {

    /**
     * 获取OAID, 本机未存储有效OAID时异步读取
     */
    public static void doGetOAID(final Context context, final MbiConfig appConfig, final ActiveCallback mediationCallback) {
        String oaidValue = ShareUtils.getOAID(context);
        MbiLog.i("本机存储的OAID为: " + oaidValue);
        // Only an empty value or "-1" (certificate failure) triggers a fetch; a stored "-2" or a
        // real OAID is kept, so a device that once reported "-2" is not asked again.
        if (TextUtils.isEmpty(oaidValue) || oaidValue.equals("-1")) {
            MbiLog.i("开始执行读取OAID操作");
            // Returns at once; the result arrives later on the worker thread.
            runOaidTaskAsync(context, appConfig, new OaidStoreCallback(context, appConfig, mediationCallback));
        }
    }


    /**
     * 尝试加载新版OAID库
     */
    static void tryLoadNewOaid(Context context, MbiConfig appConfig, OaidCallback callback) {
        try {
            // Passing initialize=false only checks that the class exists without running its
            // static code; a ClassNotFoundException lands in the catch and reports "-2".
            Class.forName("com.bun.miitmdid.core.CertChecker", false, OAIDManager.class.getClassLoader());
            // 库存在, 使用新版OAID库获取
            new OaidSdkInitializer().initOaidSdk(context, appConfig, new OaidCallbackDelegate(callback));
        } catch (Exception e) {
            MbiLog.e("新版OAID库不存在");
            callback.onOaidResult("-2");
        }
    }

    /**
     * 异步获取OAID
     */
    private static void runOaidTaskAsync(Context context, MbiConfig appConfig, OaidCallback callback) {
        new Thread(new OaidFetchTask(context, appConfig, callback)).start();
    }

    /**
     * 加载OAID so
     */
    public static void loadOAIDSo(Context context) {

        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            // The APK file itself is opened as a zip to see whether it packages the native library
            // for any of the listed ABIs.
            ZipFile zipFile = new ZipFile(appInfo.sourceDir);

            String[] abis = new String[]{
                    "arm64-v8a",
                    "armeabi-v7a",
                    "x86",
                    "x86_64"
            };

            // The matching ABI only decides whether to load; System.loadLibrary resolves the
            // library by name, and the break ensures it is loaded at most once.
            for (String abi : abis) {
                ZipEntry zipEntry = zipFile.getEntry("lib/" + abi + "/libmsaoaidsec.so");
                if (zipEntry != null) {
                    MbiLog.i("OAID SDK so文件存在开始加载: " + abi);
                    System.loadLibrary("msaoaidsec");
                    break;
                }
            }
            zipFile.close();
        } catch (Exception e) {
            MbiLog.e("so加载文件异常: " + e.getMessage());
        }
    }

    /**
     * 尝试加载旧版OAID库
     */
    static void loadLegacyOaid(final Context context, final OaidCallback callback) {
        // Devices that DeviceID reports as unsupported get "-2" at once; otherwise the answer
        // arrives through LegacyOaidCallback.
        if (DeviceID.supportedOAID(context)) {
            DeviceID.getOAID(context, new LegacyOaidCallback(callback));
        } else {
            MbiLog.e("旧版OAID库; 当前设备不支持获取OAID");
            callback.onOaidResult("-2");
        }
    }
}
