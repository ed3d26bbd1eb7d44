/*
 * Result of DeviceID.getOAID.
 */
package com.ixraro.mgp.sdk.cmbi.utils.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    /**
     * Gets any exception from loading or invoking the provider reflectively.
     */
    void onOAIDGetError(Exception exception);
}
