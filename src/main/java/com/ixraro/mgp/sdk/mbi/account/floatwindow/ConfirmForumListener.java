/*
 * Handles the confirm button of a ConfirmDialog shown from the float menu: it closes the dialog,
 * then asks the menu to open the forum for the chosen FloatInfo item.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;

class ConfirmForumListener implements ConfirmDialog.OnYesClickListener {
   final ConfirmDialog dialog;
   final FloatInfo item;
   final FloatWindowMenu panel;

   ConfirmForumListener(FloatWindowMenu panel, ConfirmDialog dialog, FloatInfo item) {
      this.panel = panel;
      this.dialog = dialog;
      this.item = item;
   }

   @Override
   public void onYesClick() {
      this.dialog.dismiss();
      this.panel.openForum(this.item);
   }
}
