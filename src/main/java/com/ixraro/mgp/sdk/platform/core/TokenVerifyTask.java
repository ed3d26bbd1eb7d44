package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class TokenVerifyTask implements Runnable {
    private final PlatformCore owner;
    private final boolean isSuccess;

    TokenVerifyTask(PlatformCore owner, boolean isSuccess) {
        this.owner = owner;
        this.isSuccess = isSuccess;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.tokenVerify(isSuccess);
    }
}
