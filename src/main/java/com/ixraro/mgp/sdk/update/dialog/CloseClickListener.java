/*
 * A button that only closes its dialog ("next time" and "cancel" of the optional-update notice).
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Dialog;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final Dialog dialog;

    CloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
