package com.ixraro.mgp.sdk.platform.network;

import com.ixraro.mgp.sdk.platform.config.PlatformConfig;

/**
 * Builds the platform server's URLs: the host follows the run mode (1 test, 2 pre-release).
 */
public class UrlBuilder {

    public static String host(int mode) {
        String prefix = mode == 1 ? "t" : mode == 2 ? "y" : "";
        return "https://" + prefix + "gateway.platform.example";
    }

    public static String buildBaasUrl(PlatformConfig config, String url) {
        if (url != null && url.startsWith("http")) {
            return url;
        }
        return host(config.getMode().getCode()) + url;
    }
}
