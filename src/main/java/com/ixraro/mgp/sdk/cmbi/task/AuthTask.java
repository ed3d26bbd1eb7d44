/*
 * The real-name check result log.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

/**
 * The values are captured at construction, but the time, OAID, user id and number are read only
 * when run executes, so a queued task reports them as of sending.
 */
public class AuthTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final String isSuccess;
    private final String typeDetail;

    public AuthTask(Context context, MbiConfig config, String isSuccess, String typeDetail) {
        this.context = context;
        this.config = config;
        this.isSuccess = isSuccess;
        this.typeDetail = typeDetail;
    }

    @Override
    public void run() {
        RequestParams params = MbiUtils.getEventParams(context, config, "auth");
        // isSuccess is a String and is sent as given; no mapping to a flag happens here.
        params.putLinked("is_success", isSuccess);
        params.putLinked("type_detail", typeDetail);
        MbiUtils.sendEvent(context, params);
    }
}
