/*
 * Drives the MSA identifier SDK. initOaidSdk gives up on x86 devices and on a missing certificate
 * secret, installs the stored certificate, then calls InitSdk with this object as the listener.
 * Failures detected here go straight to the callback, while the success codes report nothing and
 * leave the OAID to arrive in onSupport. The callback is kept in a field set at the start of
 * initOaidSdk, so that call must come before onSupport.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

/**
 * 负责调用新版OAID库的对象
 */
public class OaidSdkInitializer implements IIdentifierListener {

    private OaidCallback callback;

    public void initOaidSdk(Context context, MbiConfig appConfig, OaidCallback callback) {

        this.callback = callback;

        int errorCode = 0;

        try {

            // Either the CPU check or the config's x86 flag being 1 is enough to give up with
            // "-2".
            if (MbiSystemUtils.getIsCPUx86() || appConfig.getDeviceInfo().getX86Flag() == 1) {
                MbiLog.e("新版OAID库; x86架构不支持获取oaid");
                callback.onOaidResult("-2");
                return;
            }

            String secret = ShareUtils.getOaidSecret(context);

            // A missing secret reports "-1", which doGetOAID treats as retryable on its next call.
            if (TextUtils.isEmpty(secret)) {
                MbiLog.e("新版OAID库; 证书秘钥为空");
                callback.onOaidResult("-1");
                return;
            }

            MdidSdkHelper.InitCert(context, ShareUtils.getOaidSecret(context));

            // The returned code picks a branch below; errorCode stays 0 if anything above throws,
            // so that case reaches the unknown-code log after the catch has already reported "-2".
            errorCode = MdidSdkHelper.InitSdk(context, true, true, false, false, this);

            MbiLog.i("初始化新版OAID SDK");
        } catch (Exception e) {
            MbiLog.e("初始化OAID SDK异常：" + e.toString());
            callback.onOaidResult("-2");
        }

        new IdSupplierImpl();

        // For an invalid certificate the stored secret is cleared and "-1" is reported, so later
        // doGetOAID calls retry and stop at the empty-secret check until a new secret is stored.
        if (errorCode == 1008616) {
            MbiLog.e("新版OAID库; 证书未初始化或证书无效");
            callback.onOaidResult("-1");
            ShareUtils.setOaidSecret(context, "");
        } else if (errorCode == 1008612) {
            MbiLog.e("新版OAID库; 不支持的设备");
            callback.onOaidResult("-2");
        } else if (errorCode == 1008613) {
            MbiLog.e("新版OAID库; 加载配置文件出错");
            callback.onOaidResult("-2");
        } else if (errorCode == 1008611) {
            MbiLog.e("新版OAID库; 不支持的设备厂商");
            callback.onOaidResult("-2");
        } else if (errorCode == 1008615) {
            MbiLog.e("新版OAID库; sdk调用出错");
            callback.onOaidResult("-2");
        } else if (errorCode == 1008614) {
            // Neither success code reports anything here; the value is delivered by onSupport.
            MbiLog.i("新版OAID库; oaid获取成功（异步）");
        } else if (errorCode == 1008610) {
            MbiLog.i("新版OAID库; oaid获取成功（同步）");
        } else {
            MbiLog.e("getDeviceIds: unknown code: " + errorCode);
        }

    }

    @Override
    public void onSupport(IdSupplier supplier) {

        // A null supplier or callback returns without calling back, so nothing is stored for that
        // attempt.
        if (supplier == null) {
            MbiLog.e("onSupport: supplier为null");
            return;
        }

        if (callback == null) {
            MbiLog.e("onSupport: callbackListener is null");
            return;
        }

        final boolean isSupported = supplier.isSupported();

        final boolean isLimitedTrackingEnabled = supplier.isLimited();

        final String oaid = supplier.getOAID();

        final String vaid = supplier.getVAID();

        final String aaid = supplier.getAAID();

        MbiLog.i("新版OAID库; oaid: " + oaid);

        // An unsupported device and an empty OAID both map to "-2".
        if (!isSupported || TextUtils.isEmpty(oaid)) {
            //获取oaid失败
            callback.onOaidResult("-2");
        } else {
            callback.onOaidResult(oaid);
        }

    }
}
