/*
 * Final step of the fetch: stores whatever value arrives, sentinel or real. If an earlier
 * activation request went out without an OAID, it resends activation now that one is known.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.ActiveCallback;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

/**
 *  保存读取到的OAID, 激活请求时OAID为空则重新发送激活请求
 */
final class OaidStoreCallback implements OaidCallback {

    final Context context;
    final MbiConfig sdkConfig;
    final ActiveCallback activeCallback;

    OaidStoreCallback(Context context, MbiConfig sdkConfig, ActiveCallback activeCallback) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.activeCallback = activeCallback;
    }

    @Override
    public void onOaidResult(String oaid) {
        MbiLog.i("读取本机OAID值为（-1：证书失效。-2：获取失败）："+ oaid);
        ShareUtils.setOAID(context, oaid);
        // Only a real OAID with the flag set resends; the flag is cleared after startActiveSend so
        // that later results do not resend again.
        if (!oaid.equals("-1") && !oaid.equals("-2") && ShareUtils.getActiveRequestOaidIsNull(context)) {
            MbiLog.i("CMBI激活请求时OAID为空,现获取到OAID再次发送激活请求");
            MbiUtils.startActiveSend(context, sdkConfig, activeCallback);
            ShareUtils.setActiveRequestOaidIsNull(context, false);
        }
    }
}
