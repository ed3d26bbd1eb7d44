/*
 * Adapts DeviceID's IGetter results to OaidCallback and maps every failure to "-2".
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.oaid.IGetter;

/**
 * 封装的IGetter对象
 */
final class LegacyOaidCallback implements IGetter {

    final OaidCallback callback;

    LegacyOaidCallback(OaidCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onOAIDGetComplete(String oaid) {

        MbiLog.i("旧版OAID库; oaid：" + oaid);

        // A null or empty OAID counts as a failure, just like an error, so the callback only ever
        // sees a real value or "-2".
        if (!TextUtils.isEmpty(oaid)) {
            //获取oaid成功
            callback.onOaidResult(oaid);
        } else {
            //获取oaid失败
            callback.onOaidResult("-2");
        }
    }

    @Override
    public void onOAIDGetError(Exception exception) {
        MbiLog.e("旧版OAID库; oaid获取失败：" + exception.toString());
        callback.onOaidResult("-2");
    }

}
