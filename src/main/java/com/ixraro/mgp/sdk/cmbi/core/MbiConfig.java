/*
 * The name MbiImpl, ReportApi and the OAID classes use for the analytics config; the class is
 * config.MbiConfig, which the reporters and listeners use.
 */
package com.ixraro.mgp.sdk.cmbi.core;

import android.content.Context;

public class MbiConfig extends com.ixraro.mgp.sdk.cmbi.config.MbiConfig {

    public MbiConfig(Context context, String id, String sdkVersion, String deviceId,
                     ActiveCallback mediaInfo, boolean isMock) {
        super(context, id, sdkVersion, deviceId, mediaInfo, isMock);
    }
}
