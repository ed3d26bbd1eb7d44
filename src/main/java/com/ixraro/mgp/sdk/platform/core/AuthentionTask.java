package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class AuthentionTask implements Runnable {
    private final BasePlatformHandler owner;

    AuthentionTask(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.isAuthention();
    }
}
