/*
 * Handles the negative button of the delete confirmation by dismissing confirmDialog, leaving the
 * account list unchanged.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;

class HomePageSwitchAccountNoListener implements ConfirmDialog.OnNoClickListener {

    final HomePageSwitchAccountDialogFragment fragment;

    HomePageSwitchAccountNoListener(HomePageSwitchAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoClick() {
        fragment.confirmDialog.dismiss();
    }

}
