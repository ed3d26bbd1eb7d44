/*
 * Forwards a yes-button click to the dialog's current yesListener, read at click time; the click
 * is ignored when none is set.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class YesClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    YesClickListener(ConfirmDialog confirmDialog) {
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog.yesListener != null) {
            this.dialog.yesListener.onYesClick();
        }
    }
}
