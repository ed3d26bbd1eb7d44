/*
 * Receives the OAID, or "-1" (certificate problem) or "-2" (failure).
 */
package com.ixraro.mgp.sdk.cmbi.utils.newoaid;

public interface OaidCallback {
    void onOaidResult(String oaid);
}
