/*
 * The keys of the server's maintain map that the float config request asks for; each key is its
 * constant's name.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

public enum FloatConfig {
    SDK_FLOAT, SDK_LOGIN, SDK_LOGIN_BLACK, SDK_AGREEMENT;

    public String getConfig() {
        return name();
    }

    /**
     * Null for a key that is none of these.
     */
    public static FloatConfig getConfigByValue(String value) {
        for (FloatConfig config : values()) {
            if (config.getConfig().equals(value)) {
                return config;
            }
        }
        return null;
    }
}
