/*
 * The SDK call log: the interface name and its joined parameters, sent only when the stored switch
 * was on at the call.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.MbiNumberSharePreUtils;

public class SdkInterfaceTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final String interfaceName;
    private final String param;
    private final boolean enabled;

    public SdkInterfaceTask(Context context, MbiConfig config, String interfaceName, String param) {
        this.context = context;
        this.config = config;
        this.interfaceName = interfaceName;
        this.param = param;
        // Read in the constructor on the caller's thread, so a change to the switch after the call
        // but before the task runs does not affect this task.
        this.enabled = MbiNumberSharePreUtils.getInstance(context).getNewMbiSwitch();
    }

    @Override
    public void run() {
        // With the switch off the task does nothing, not even building the common fields; the call
        // is dropped and not retried later.
        if (!enabled) {
            return;
        }
        RequestParams params = MbiUtils.getEventParams(context, config, "sdkinterface");
        params.putLinked("interface", interfaceName);
        // param is the already joined parameter string, sent as one value.
        params.putLinked("param", param);
        MbiUtils.sendEvent(context, params);
    }
}
