/*
 * "Update now" of the optional-update notice, routed like the forced notice's: download on Wi-Fi,
 * the Wi-Fi notice on mobile data, the network error offline. The notice then closes.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.UiUtil;

class NoForceNoticeClickListener implements View.OnClickListener {

    final NoForceNoticeDialog dialog;

    NoForceNoticeClickListener(NoForceNoticeDialog noForceNoticeDialog) {
        dialog = noForceNoticeDialog;
    }

    @Override
    public void onClick(View v) {
        if (!UiUtil.isNetworkAvailable(dialog.activity)) {
            Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
        } else if (UiUtil.isWifiConnected(dialog.activity)) {
            Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
        } else {
            Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
        }
        dialog.dismiss();
    }
}
