/*
 * Stand-in for the OAID SDK's IdSupplier (not the SDK's code): the device's ids.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
