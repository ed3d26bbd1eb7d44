/*
 * Confirms hiding the float window: it closes the dialog, then calls onHide on the menu's
 * listener. When that listener is FloatWindowManager, this sets disabled and removes every float
 * window.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;

class ConfirmHideListener implements ConfirmDialog.OnYesClickListener {
   final ConfirmDialog dialog;
   final FloatWindowMenu panel;

   ConfirmHideListener(FloatWindowMenu panel, ConfirmDialog dialog) {
      this.panel = panel;
      this.dialog = dialog;
   }

   @Override
   public void onYesClick() {
      this.dialog.dismiss();
      this.panel.listener.onHide();
   }
}
