/*
 * NegativeCancelListener is the cancel button of the payment dialog and does nothing itself; the
 * dialog closes and no request is sent.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.DialogInterface;

class NegativeCancelListener implements DialogInterface.OnClickListener {
    final GameCardFragment fragment;

    NegativeCancelListener(GameCardFragment outer) {
        fragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 退出对话框
    }
}
