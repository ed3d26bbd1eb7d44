/*
 * Confirms a pending delete. It puts the fragment's deleteIndex under "delIndex" into a message
 * with what 2, which the fragment's handler uses to remove the account. It then closes the
 * confirmation dialog.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.Message;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.ConfirmDialog;

class HomePageSwitchAccountYesListener implements ConfirmDialog.OnYesClickListener {

    final HomePageSwitchAccountDialogFragment fragment;

    HomePageSwitchAccountYesListener(HomePageSwitchAccountDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onYesClick() {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("delIndex", fragment.deleteIndex);
        message.setData(bundle);
        message.what = 2;
        // The message is queued, so the deletion runs on the handler's looper after this method
        // returns.
        fragment.handler.sendMessage(message);
        fragment.confirmDialog.dismiss();
    }

}
