/*
 * The crash log: the crash type and the error type the crash reporter gave.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

/**
 * The report is built in run, so common fields such as time, OAID and user id reflect the moment
 * the task runs, not the moment of the crash.
 */
public class CrashErrorTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final String crashType;
    private final String errorType;

    public CrashErrorTask(Context context, MbiConfig config, String crashType, String errorType) {
        this.context = context;
        this.config = config;
        this.crashType = crashType;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        RequestParams params = MbiUtils.getEventParams(context, config, "crash");
        // Both values are sent as the crash reporter gave them, with no check or trimming.
        params.putLinked("crashtype", crashType);
        params.putLinked("errortype", errorType);
        MbiUtils.sendEvent(context, params);
    }
}
