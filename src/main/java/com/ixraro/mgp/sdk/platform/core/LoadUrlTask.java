/*
 * Carries a url, a title and the mock flag to the main looper, where the shared web view manager
 * loads the page and shows it.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.ui.web.WebViewManager;

/**
 * Runs the main-thread branch of PlatformCore's call on the main looper.
 */
class LoadUrlTask implements Runnable {
    private final PlatformCore owner;
    private final String url;
    private final String title;
    private final boolean isMockSdk;

    LoadUrlTask(PlatformCore owner, String url, String title, boolean isMockSdk) {
        this.owner = owner;
        this.url = url;
        this.title = title;
        this.isMockSdk = isMockSdk;
    }

    @Override
    public void run() {
        // The channel's ChannelHandle is passed to the shown view, which can then send results to
        // the game.
        WebViewManager.getInstance().load(url, title, isMockSdk).show(owner.pluginDispatcher.getChannel().getHandle());
    }
}
