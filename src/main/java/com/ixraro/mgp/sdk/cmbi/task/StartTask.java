/*
 * The start report: starts the OAID fetch (not in mock mode), sends the activation until the
 * server has taken one, then the start report.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.ActiveCallback;
import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.newoaid.OAIDManager;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

public class StartTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final ActiveCallback mediaInfo;

    public StartTask(Context context, MbiConfig config, ActiveCallback mediaInfo) {
        this.context = context;
        this.config = config;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void run() {
        if (!config.isMock()) {
            OAIDManager.doGetOAID(context, config, mediaInfo);
        }
        if (!ShareUtils.getActive(context)) {
            MbiUtils.startActiveSend(context, config, mediaInfo);
        }
        MbiUtils.startMagicSend(context, config, null);
    }
}
