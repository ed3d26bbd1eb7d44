/*
 * The page button log: which page and which button.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

/**
 * Stores the page and button ids at construction and sends them in run with the common fields,
 * whose time and stored ids are read when the task runs.
 */
public class PageBtnTask implements Runnable {

    private final Context context;
    private final MbiConfig config;
    private final String pageId;
    private final String btnId;

    public PageBtnTask(Context context, MbiConfig config, String pageId, String btnId) {
        this.context = context;
        this.config = config;
        this.pageId = pageId;
        this.btnId = btnId;
    }

    @Override
    public void run() {
        RequestParams params = MbiUtils.getEventParams(context, config, "pagebtn");
        params.putLinked("pageid", pageId);
        params.putLinked("btnid", btnId);
        // Goes to the event endpoint; sendEvent only logs the result, so nothing is retried.
        MbiUtils.sendEvent(context, params);
    }
}
