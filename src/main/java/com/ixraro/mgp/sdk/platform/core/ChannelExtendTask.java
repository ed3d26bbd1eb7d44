package com.ixraro.mgp.sdk.platform.core;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class ChannelExtendTask implements Runnable {
    private final BasePlatformHandler owner;
    private final String method;
    private final String arg;

    ChannelExtendTask(BasePlatformHandler owner, String method, String arg) {
        this.owner = owner;
        this.method = method;
        this.arg = arg;
    }

    @Override
    public void run() {
        owner.pluginDispatcher.channelExtend(method, arg);
    }
}
