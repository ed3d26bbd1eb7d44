package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class KillGameTask implements Runnable {
    private final PlatformCore owner;

    KillGameTask(PlatformCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.killGame();
    }
}
