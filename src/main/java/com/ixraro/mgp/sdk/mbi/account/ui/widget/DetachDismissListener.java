/*
 * Cleans up the privacy popup when the privacy checkbox leaves its window. It unregisters itself
 * so it fires only once, dismisses the popup if it is still showing, then clears the reference.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class DetachDismissListener implements View.OnAttachStateChangeListener {

    final LoginPanel loginPanel;

    DetachDismissListener(LoginPanel loginPanel) {
        this.loginPanel = loginPanel;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.loginPanel.privacyCheck.removeOnAttachStateChangeListener(this);
        if (this.loginPanel.privacyPopup != null && this.loginPanel.privacyPopup.isShowing()) {
            this.loginPanel.privacyPopup.dismiss();
        }
        // Cleared even when the popup was not showing, so the panel keeps no stale popup
        // reference.
        this.loginPanel.privacyPopup = null;
    }
}
