/*
 * Key listener for NetErrorDialog. On the back key it either swallows the event when
 * interceptBackKey is set, or finishes the dialog's activity.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

    final NetErrorDialog dialog;

    BackKeyListener(NetErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog.interceptBackKey) {
                return true;
            }
            dialog.activity.finish();
        }
        // Returning false leaves the key to the dialog's normal handling.
        return false;
    }
}
