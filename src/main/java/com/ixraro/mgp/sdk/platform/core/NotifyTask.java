package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.ui.web.WebViewManager;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class NotifyTask implements Runnable {
    private final PlatformCore owner;
    private final String info;

    NotifyTask(PlatformCore owner, String info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        WebViewManager.getInstance().notifyWeb(info);
    }
}
