/*
 * Handles the confirm button of the forced-update notice. It picks the next fragment from
 * connectivity: download on Wi-Fi, the Wi-Fi notice on other networks, and the network-error
 * fragment when offline. The notice is then dismissed.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.UiUtil;

class ForceNoticeClickListener implements View.OnClickListener {

    final ForceNoticeDialog dialog;

    ForceNoticeClickListener(ForceNoticeDialog forceNoticeDialog) {
        dialog = forceNoticeDialog;
    }

    @Override
    public void onClick(View v) {
        if (UiUtil.isNetworkAvailable(ForceNoticeDialog.activity)) {
            if (UiUtil.isWifiConnected(ForceNoticeDialog.activity)) {
                Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
            } else {
                Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
            }
        } else {
            // 当前当前没有网络连接
            Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
        }
        // The notice is dismissed in every branch, after the fragment switch has been requested.
        dialog.dismiss();
    }

}
