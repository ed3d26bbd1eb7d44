/*
 * Retry button of the network-error dialog. It rechecks connectivity, records the result in
 * Update, and moves to the download or Wi-Fi notice fragment. When offline it stays open and shows
 * a toast.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.UiUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class NetErrorClickListener implements android.view.View.OnClickListener {

    final NetErrorDialog dialog;

    NetErrorClickListener(NetErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Taps that DownloadDialog.isFastClick judges to be within 500 ms are dropped, so one
        // retry cannot trigger two fragment switches.
        if (DownloadDialog.isFastClick(500L)) {
            UpdateLog.e("CYUpdateNetErrorDialog->快速点击");
            return;
        }

        if (dialog.activity == null) {
            UpdateLog.e("CYUpdateNetErrorDialog", "mActivity is null");
            return;
        }
        // Set to true first; the offline branch below resets it to false.
        Update.getInstance().setNetConnected(true);

        if (UiUtil.isNetworkAvailable(dialog.activity)) {
            if (UiUtil.isWifiConnected(dialog.activity)) {
                Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
                Update.getInstance().setWifiConnected(true);
            } else if (Update.getInstance().isWillingDownloadWithoutWifi()) {
                Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
            } else {
                Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
                Update.getInstance().setWifiConnected(false);
            }
            // The dialog is dismissed only after a fragment switch. When offline it stays open so
            // the user can retry.
            dialog.dismiss();
        } else {
            Update.getInstance().setNetConnected(false);
            DownloadUtil.showToast(dialog.activity, "当前网络异常");
        }
    }
}
