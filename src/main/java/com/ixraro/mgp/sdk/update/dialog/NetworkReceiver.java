/*
 * Connectivity broadcasts of the download dialog, handed to its NetworkStateListener: no network
 * at all, or a network that is not Wi-Fi.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixraro.mgp.sdk.update.NetworkStateListener;
import com.ixraro.mgp.sdk.update.utils.UiUtil;

class NetworkReceiver extends BroadcastReceiver {

    final NetworkStateListener listener;

    NetworkReceiver(NetworkStateListener networkStateListener) {
        listener = networkStateListener;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (!UiUtil.isNetworkAvailable(c)) {
            listener.onNetworkDisconnected();
        } else if (!UiUtil.isWifiConnected(c)) {
            listener.onWifiDisconnected();
        }
    }
}
