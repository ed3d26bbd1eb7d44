package com.ixraro.mgp.sdk.platform.api.code;

/**
 * Run mode; the code picks the server: 1 the test host, 2 the pre-release host, else production.
 */
public enum Mode {
    RELEASE(0),
    DEBUG(1),
    PREVIEW(2);

    private final int code;

    Mode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static Mode valueOf(int code) {
        for (Mode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return RELEASE;
    }
}
