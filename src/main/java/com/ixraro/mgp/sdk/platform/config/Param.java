/*
 * Wraps one JSONObject and reads its keys on every call, so later changes to that object show in
 * the getters. A key that is absent reads as an empty string through optString.
 */
package com.ixraro.mgp.sdk.platform.config;

import org.json.JSONObject;

/**
 * The platform parameters of CYPlatform.json.
 */
public class Param {
    private final JSONObject json;

    public Param(JSONObject json) {
        this.json = json;
    }

    public String getAppKey() {
        return json.optString("appKey");
    }

    public String getAppSecret() {
        return json.optString("appSecret");
    }

    public String getCmbiChannelId() {
        return json.optString("cmbiChannelId");
    }

    public String getChannelId() {
        return json.optString("channelId");
    }

    /**
     * The same object the getters read, which MetaInfoWriter writes out whole.
     */
    public JSONObject getJson() {
        return json;
    }

    @Override
    public String toString() {
        // appSecret is left out of the text form, so logging a Param does not print it.
        return "Param{appKey='" + getAppKey() + "', cmbiChannelId='" + getCmbiChannelId() + "', channelId='" + getChannelId() + "'}";
    }
}
