package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class BindingViewTask implements Runnable {
    private final BasePlatformHandler owner;

    BindingViewTask(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.showBindingView();
    }
}
