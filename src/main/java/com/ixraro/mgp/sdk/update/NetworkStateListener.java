/*
 * Told by the download dialog's connectivity receiver when the network or Wi-Fi goes away.
 */
package com.ixraro.mgp.sdk.update;

public interface NetworkStateListener {

    void onNetworkDisconnected();

    void onWifiDisconnected();
}
