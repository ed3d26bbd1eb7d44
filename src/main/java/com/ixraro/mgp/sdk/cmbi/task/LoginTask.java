/*
 * The login button log (isBtn) or the login log with the account id, server id and game uid.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

/**
 * One class serves two event codes: the button press carries only the common fields, while the
 * completed login adds the account, server and game uid.
 */
public class LoginTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final boolean isBtn;
    private final String accountId;
    private final int serverId;
    private final String gameUid;

    public LoginTask(Context context, MbiConfig config, boolean isBtn, String accountId, int serverId, String gameUid) {
        this.context = context;
        this.config = config;
        this.isBtn = isBtn;
        this.accountId = accountId;
        this.serverId = serverId;
        this.gameUid = gameUid;
    }

    @Override
    public void run() {
        // Example: isBtn true sends code loginbtn and ignores accountId, serverId and gameUid;
        // false sends code login with all three.
        RequestParams params = MbiUtils.getEventParams(context, config, isBtn ? "loginbtn" : "login");
        if (!isBtn) {
            params.putLinked("accountid", accountId);
            // serverId is an int here and is passed to putLinked as a number rather than as a
            // string.
            params.putLinked("serverid", serverId);
            params.putLinked("gameuid", gameUid);
        }
        MbiUtils.sendEvent(context, params);
    }
}
