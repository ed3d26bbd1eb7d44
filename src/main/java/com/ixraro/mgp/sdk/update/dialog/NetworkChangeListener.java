/*
 * Reacts to connectivity loss during a download. Any disconnect switches to the network-error
 * fragment. Losing Wi-Fi pauses the download and shows the Wi-Fi notice, unless mobile data was
 * already accepted.
 */
package com.ixraro.mgp.sdk.update.dialog;

import com.ixraro.mgp.sdk.update.NetworkStateListener;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class NetworkChangeListener implements NetworkStateListener {

    final DownloadDialog dialog;

    NetworkChangeListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNetworkDisconnected() {
        UpdateLog.d("CYMGUpdateDownloadDialogFragment->onNetworkDisconnected()");
        Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
    }

    @Override
    public void onWifiDisconnected() {
        UpdateLog.d("CYMGUpdateDownloadDialogFragment->onWifiDisconnected()");

        // This acts only when the dialog recorded Wi-Fi as connected when the download started or
        // resumed, so a download run on mobile data is left running.
        if (dialog.wifiConnected && !Update.getInstance().isWillingDownloadWithoutWifi()) {
            Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
            dialog.downloader.doPause(dialog.appInfo);
        }
    }
}
