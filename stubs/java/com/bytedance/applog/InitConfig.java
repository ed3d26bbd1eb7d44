/*
 * Stand-in for ByteDance AppLog's init settings (not served by any registry): it keeps what the caller sets.
 */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setEnablePlay(boolean enable) {
    }
}
