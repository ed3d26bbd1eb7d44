/*
 * The media attribution of the install: the media name and its channel id, as the ad feedback and
 * activation reports send them.
 */
package com.ixraro.mgp.sdk.cmbi.config;

public class ActiveCallback {

    private final String mediaName;
    private final String mediaChannelId;

    public ActiveCallback(String mediaName, String mediaChannelId) {
        this.mediaName = mediaName;
        this.mediaChannelId = mediaChannelId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaChannelId() {
        return mediaChannelId;
    }
}
