/*
 * Retry of the not-enough-space notice: closes it and goes back to the download, which checks the
 * free space again.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.view.View;

import com.ixraro.mgp.sdk.update.Update;

class SpaceRetryClickListener implements View.OnClickListener {

    final SpaceNotEnoughDialog dialog;

    SpaceRetryClickListener(SpaceNotEnoughDialog spaceNotEnoughDialog) {
        dialog = spaceNotEnoughDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Update.getInstance().changeDialogFragment("CYMGUpdateDownloadDialogFragment");
    }
}
