/*
 * The game event log on the task queue: the game uid and the event.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

/**
 * run builds the common fields at send time and then adds gameuid and event in that order.
 */
public class GameEventTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final String gameUid;
    private final String event;

    public GameEventTask(Context context, MbiConfig config, String gameUid, String event) {
        this.context = context;
        this.config = config;
        this.gameUid = gameUid;
        this.event = event;
    }

    @Override
    public void run() {
        RequestParams params = MbiUtils.getEventParams(context, config, "gameevent");
        params.putLinked("gameuid", gameUid);
        params.putLinked("event", event);
        // sendEvent only logs the reply, so a failed game event is not retried.
        MbiUtils.sendEvent(context, params);
    }
}
