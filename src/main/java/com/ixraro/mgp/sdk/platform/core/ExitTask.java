package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ApiCode;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class ExitTask implements Runnable {
    private final PlatformCore owner;

    ExitTask(PlatformCore owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.apiAvailable(ApiCode.EXIT.getCode())) {
            owner.pluginDispatcher.exit();
        } else {
            owner.pluginDispatcher.getChannel().getHandle().exitShowGameDialog();
        }
    }
}
