/*
 * Takes the float window off the screen when it is stopped; posted on the main looper.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

class StopRunnable implements Runnable {
    final FloatWindowManager manager;

    StopRunnable(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.hide();
    }
}
