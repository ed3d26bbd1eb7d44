package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class RoleCreateTask implements Runnable {
    private final PlatformCore owner;

    RoleCreateTask(PlatformCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.roleCreate();
    }
}
