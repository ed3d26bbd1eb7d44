/*
 * Runs one HttpTask's request on a TaskExecutor thread.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

class DispatchTask implements Runnable {

    private final HttpTask task;

    DispatchTask(HttpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.doRequest();
    }
}
