/*
 * The name MbiImpl and the OAID classes use for the media attribution; the class is
 * config.ActiveCallback, which the reporters use.
 */
package com.ixraro.mgp.sdk.cmbi.core;

public class ActiveCallback extends com.ixraro.mgp.sdk.cmbi.config.ActiveCallback {

    public ActiveCallback(String partnerName, String partnerId) {
        super(partnerName, partnerId);
    }
}
