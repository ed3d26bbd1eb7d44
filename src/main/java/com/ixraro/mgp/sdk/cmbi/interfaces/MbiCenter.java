/*
 * The analytics entry point the platform calls. init hands the game's values to MbiImpl, each to
 * the config field the reports read (the IMEI goes to storage, where the ad feedback report reads
 * it); getInstance returns MbiImpl for every other call.
 */
package com.ixraro.mgp.sdk.cmbi.interfaces;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.impl.MbiImpl;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

public class MbiCenter {

    public static void init(Context context, String appKey, String channelId, String appVersion,
                            String sdkVersion, String deviceId, String imei, String ip) {
        ShareUtils.setIMEI(context, imei);
        MbiImpl.getInstance().init(context, appKey, appKey, channelId, appVersion, sdkVersion, deviceId, ip);
    }

    public static Mbiable getInstance() {
        return MbiImpl.getInstance();
    }
}
