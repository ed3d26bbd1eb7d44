package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class CertificationInfoTask implements Runnable {
    private final BasePlatformHandler owner;
    private final String info;
    private final boolean apiAvailable;

    CertificationInfoTask(BasePlatformHandler owner, String info, boolean apiAvailable) {
        this.owner = owner;
        this.info = info;
        this.apiAvailable = apiAvailable;
    }

    @Override
    public void run() {
        owner.handleCertificationInfo(info, apiAvailable);
    }
}
