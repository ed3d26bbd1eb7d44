package com.ixraro.mgp.sdk.platform.ui.web;

import com.ixraro.mgp.sdk.platform.core.ChannelHandle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a URL in the SDK's web page; the options carry its title.
 */
public class PlatformWebManager {
    private static final PlatformWebManager INSTANCE = new PlatformWebManager();

    public static PlatformWebManager getInstance() {
        return INSTANCE;
    }

    public void openWeb(String url, String options, boolean isMockSdk) throws JSONException {
        String title = new JSONObject(options).optString("title");
        WebViewManager.getInstance().load(url, title, isMockSdk).show(ChannelHandle.getHandle());
    }
}
