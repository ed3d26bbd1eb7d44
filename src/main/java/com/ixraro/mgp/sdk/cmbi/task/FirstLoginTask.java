/*
 * The first login log with the login type; it stores the first-login flag, so it is sent once.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

public class FirstLoginTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final String type;

    public FirstLoginTask(Context context, MbiConfig config, String type) {
        this.context = context;
        this.config = config;
        this.type = type;
    }

    @Override
    public void run() {
        ShareUtils.setFirstLoginSuccess(context);
        RequestParams params = MbiUtils.getEventParams(context, config, "firstlogin");
        params.putLinked("logintype", type);
        MbiUtils.sendEvent(context, params);
    }
}
