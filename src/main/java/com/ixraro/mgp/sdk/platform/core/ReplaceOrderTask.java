package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class ReplaceOrderTask implements Runnable {
    private final PlatformCore owner;

    ReplaceOrderTask(PlatformCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.replaceOrder();
    }
}
