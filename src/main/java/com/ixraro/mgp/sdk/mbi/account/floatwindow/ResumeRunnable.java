/*
 * Takes the float window off the screen while the host is paused; posted on the main looper.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

class ResumeRunnable implements Runnable {
    final FloatWindowManager manager;

    ResumeRunnable(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.hide();
    }
}
