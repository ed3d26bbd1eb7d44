/*
 * Cancel handler for a float menu confirm dialog; it only dismisses the dialog and leaves the menu
 * and float window unchanged.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;

class CancelHideListener implements ConfirmDialog.OnNoClickListener {
   final ConfirmDialog dialog;
   final FloatWindowMenu panel;

   CancelHideListener(FloatWindowMenu panel, ConfirmDialog dialog) {
      this.panel = panel;
      this.dialog = dialog;
   }

   @Override
   public void onNoClick() {
      this.dialog.dismiss();
   }
}
