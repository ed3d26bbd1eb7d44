package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class BaasTokenVerifyTask implements Runnable {
    private final BasePlatformHandler owner;
    private final boolean isVerify;

    BaasTokenVerifyTask(BasePlatformHandler owner, boolean isVerify) {
        this.owner = owner;
        this.isVerify = isVerify;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.baasTokenVerify(isVerify);
    }
}
