/*
 * The pay button log with the server id, role id, role level and game uid of the order.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

/**
 * Sends the order context as the caller passed it: serverId and roleLevel are ints, roleId and
 * gameUid are strings.
 */
public class PayBtnTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final int serverId;
    private final String roleId;
    private final int roleLevel;
    private final String gameUid;

    public PayBtnTask(Context context, MbiConfig config, int serverId, String roleId, int roleLevel, String gameUid) {
        this.context = context;
        this.config = config;
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.gameUid = gameUid;
    }

    @Override
    public void run() {
        RequestParams params = MbiUtils.getEventParams(context, config, "paybtn");
        // These four are added after the common fields, which end with the code paybtn.
        params.putLinked("serverid", serverId);
        params.putLinked("roleid", roleId);
        params.putLinked("rolelevel", roleLevel);
        params.putLinked("gameuid", gameUid);
        // sendEvent only logs a failure.
        MbiUtils.sendEvent(context, params);
    }
}
