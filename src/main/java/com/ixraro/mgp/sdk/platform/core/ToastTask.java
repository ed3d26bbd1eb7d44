package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class ToastTask implements Runnable {
    private final BasePlatformHandler owner;
    private final String msg;

    ToastTask(BasePlatformHandler owner, String msg) {
        this.owner = owner;
        this.msg = msg;
    }

    @Override
    public void run() {
        ToastManager.showToast(owner.application, msg);
    }
}
