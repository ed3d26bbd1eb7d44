/*
 * Confirm of the Wi-Fi notice: downloads over mobile data from now on, reopening the download
 * dialog, which continues from the stored size.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class WifiConfirmClickListener implements View.OnClickListener {

    final WifiNoticeDialog dialog;

    WifiConfirmClickListener(WifiNoticeDialog wifiNoticeDialog) {
        dialog = wifiNoticeDialog;
    }

    @Override
    public void onClick(View v) {
        Update.getInstance().setWillingDownloadWithoutWifi(true);
        Update.getInstance().dissmsDialog("CYMGUpdateDownloadDialogFragment");
        Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
        dialog.dismiss();
    }
}
