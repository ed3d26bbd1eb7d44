/*
 * Forwards a click on the agree button to the dialog's agreeListener, read at click time. A
 * listener set after binding therefore still gets the click; with none set, the click is ignored.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

/**
 * 同意协议-点击事件
 */
class PrivacyAgreeClickListener implements View.OnClickListener {

    final PrivacyDialog privacyDialog;

    PrivacyAgreeClickListener(PrivacyDialog privacyDialog) {
        this.privacyDialog = privacyDialog;
    }

    @Override
    public void onClick(View v) {
        if (privacyDialog.agreeListener != null) {
            privacyDialog.agreeListener.onClick(v);
        }
    }

}
