/*
 * Receives the result of the common SDK init request for PlatformCore: a non-null UpdateInfo
 * continues startup through owner.postUpdate, while a null result or a request failure is
 * reported through owner.channelHandle.initFailed with INIT_FAILED_4011.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;

/**
 * 通用SDK初始化回调
 */
class CommonSdkInitListener implements OnRequestListener<UpdateInfo> {
    final PlatformCore owner; // 外层类的引用

    CommonSdkInitListener(PlatformCore outer) {
        this.owner = outer;
    }

    @Override
    public void onSuccess(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            PlatformLog.d("common sdk init success:" + updateInfo.toString());
            owner.postUpdate(updateInfo);
        } else {
            PlatformLog.e("common sdk init fail: result is null");
            // The null case uses the same code as a request failure, so callers can tell the two
            // apart only by the message.
            owner.channelHandle.initFailed(ResultCode.INIT_FAILED_4011.getCode(), "请检查配置，初始化协议结果为空。");
        }
    }

    @Override
    public void onFailed(String error) {
        PlatformLog.e("common sdk init fail: " + error);
        owner.channelHandle.initFailed(ResultCode.INIT_FAILED_4011.getCode(), error);
    }

    @Override
    public void onFinish() {
    }
}
