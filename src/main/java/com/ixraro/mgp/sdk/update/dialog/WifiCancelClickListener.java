/*
 * Cancel of the Wi-Fi notice: closes it. A forced update can't be skipped, so it goes back to the
 * forced notice instead, closing a paused download dialog left under the notice.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class WifiCancelClickListener implements View.OnClickListener {

    final WifiNoticeDialog dialog;

    WifiCancelClickListener(WifiNoticeDialog wifiNoticeDialog) {
        dialog = wifiNoticeDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.appInfo.getUpdate_level() == 2) {
            Update.getInstance().dissmsDialog("CYMGUpdateDownloadDialogFragment");
            Update.getInstance().changeDialogFragment("CYMGUpdateForceNoticeDialogFragment");
        }
    }
}
