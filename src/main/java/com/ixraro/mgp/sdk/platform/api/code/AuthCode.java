package com.ixraro.mgp.sdk.platform.api.code;

/**
 * Anti-addiction results given to the game by certificationInfo and certificationIntent.
 */
public enum AuthCode {
    AUTH_NONE(0),
    AUTH_MINOR(1),
    AUTH_ADULT(2);

    private final int code;

    AuthCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
