package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class CertificationIntentTask implements Runnable {
    private final BasePlatformHandler owner;
    private final boolean apiAvailable;

    CertificationIntentTask(BasePlatformHandler owner, boolean apiAvailable) {
        this.owner = owner;
        this.apiAvailable = apiAvailable;
    }

    @Override
    public void run() {
        owner.channelCertificationIntent(apiAvailable);
    }
}
