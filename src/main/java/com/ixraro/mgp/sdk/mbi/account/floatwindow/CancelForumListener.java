/*
 * Handles the cancel button of a confirm dialog from the float menu; dismissing the dialog is its
 * only effect, so nothing else changes.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;

class CancelForumListener implements ConfirmDialog.OnNoClickListener {
   final ConfirmDialog dialog;
   final FloatWindowMenu panel;

   CancelForumListener(FloatWindowMenu panel, ConfirmDialog dialog) {
      this.panel = panel;
      this.dialog = dialog;
   }

   @Override
   public void onNoClick() {
      this.dialog.dismiss();
   }
}
