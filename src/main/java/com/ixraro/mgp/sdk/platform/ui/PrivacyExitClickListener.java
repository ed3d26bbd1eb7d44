/*
 * Forwards a click on the exit button to the dialog's exitListener as it stands at click time;
 * with no listener set, the click does nothing.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

/**
 * 退出-点击事件
 */
class PrivacyExitClickListener implements View.OnClickListener {

    final PrivacyDialog privacyDialog;

    PrivacyExitClickListener(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        if (privacyDialog.exitListener != null) {
            privacyDialog.exitListener.onClick(v);
        }
    }
}
