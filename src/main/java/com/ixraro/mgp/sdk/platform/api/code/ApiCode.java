package com.ixraro.mgp.sdk.platform.api.code;

/**
 * The optional channel APIs a game may ask about through apiAvailable.
 */
public enum ApiCode {
    USER_CENTER(1),
    EXIT(2),
    LOGOUT(3),
    SERVICE_CENTER(4),
    SWITCH_USER(5),
    CERTIFICATE(6);

    private final int code;

    ApiCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
