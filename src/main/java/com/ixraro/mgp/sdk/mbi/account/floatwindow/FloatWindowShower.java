/*
 * Runnable that shows the float window and then starts its show countdown; any failure is logged
 * with a "show:" prefix, and if show throws, the countdown is not started.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class FloatWindowShower implements Runnable {
    final FloatWindowManager manager;

    FloatWindowShower(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.show();
            manager.startShowCountdown(manager.context);
        } catch (Throwable e) {
            AccountLog.error("show:" + e.getMessage());
        }
    }
}
