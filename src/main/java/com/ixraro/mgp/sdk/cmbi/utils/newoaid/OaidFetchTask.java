/*
 * Runnable executed on the thread that OAIDManager starts. It begins with the new-library path and
 * passes itself to OaidFetchTaskCallback, which can therefore read this task's context, config and
 * callback.
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;

/**
 * 在子线程中获取OAID的任务
 */
final class OaidFetchTask implements Runnable {

    final Context context;
    final MbiConfig sdkConfig;
    final OaidCallback callback;

    OaidFetchTask(Context context, MbiConfig sdkConfig, OaidCallback callback) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        OAIDManager.tryLoadNewOaid(context, sdkConfig, new OaidFetchTaskCallback(this));
    }

}
