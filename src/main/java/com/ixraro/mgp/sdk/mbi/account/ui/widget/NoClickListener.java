/*
 * Forwards a no-button click to the dialog's current noListener, read at click time; the click is
 * ignored when none is set.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class NoClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    NoClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.noListener != null) {
            this.dialog.noListener.onNoClick();
        }
    }
}
