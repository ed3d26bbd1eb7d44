/*
 * Stand-in for the OAID SDK's IIdentifierListener (not the SDK's code): receives the id supplier.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
