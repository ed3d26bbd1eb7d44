/*
 * The default ReportWorker: a looper thread, started on the first start(); later starts (a
 * second init) leave it running.
 */
package com.ixraro.mgp.sdk.cmbi.report;

import android.os.HandlerThread;

class ReportThread extends HandlerThread implements ReportWorker {

    ReportThread() {
        super("CY.ReportThread");
        setDaemon(true);
    }

    @Override
    public synchronized void start() {
        if (getState() == State.NEW) {
            super.start();
        }
    }
}
