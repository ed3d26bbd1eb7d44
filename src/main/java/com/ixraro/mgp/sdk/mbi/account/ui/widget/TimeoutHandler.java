/*
 * Runs the timeout on the looper the dialog's handler was created on rather than on the Timer
 * thread. It notifies the listener if one is set, then dismisses the dialog, whatever the message
 * contains.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.os.Handler;
import android.os.Message;

class TimeoutHandler extends Handler {
    final TimeoutLoadingDialog owner;

    TimeoutHandler(TimeoutLoadingDialog loadingDialog) {
        owner = loadingDialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.timeoutListener != null) {
            owner.timeoutListener.onTimeOutDismiss();
        }
        owner.dismiss();
    }
}
