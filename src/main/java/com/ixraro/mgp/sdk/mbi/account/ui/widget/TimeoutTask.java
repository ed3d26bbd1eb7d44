/*
 * Ticks once a second for TimeoutLoadingDialog, counting remainingSeconds down and asking the dialog's
 * handler to time it out on reaching zero.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

    final TimeoutLoadingDialog owner;

    TimeoutTask(TimeoutLoadingDialog loadingDialog) {
        owner = loadingDialog;
    }

    @Override
    public void run() {
        // The post-decrement compares the old value. Starting from 12, the 13th run, 12 s after
        // show, sees 0; later runs see negative values and send nothing.
        if (owner.remainingSeconds-- == 0) {
            owner.timeoutHandler.sendEmptyMessage(1);
        }
    }
}
