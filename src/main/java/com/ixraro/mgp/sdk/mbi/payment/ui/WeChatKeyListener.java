package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;

class WeChatKeyListener implements DialogInterface.OnKeyListener {
    final WeChatH5PayFragment fragment;

    WeChatKeyListener(WeChatH5PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's release ends the pay; other keys and events go on as usual.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        PayLogger.info("onKey; isPaySuccess = " + fragment.paySuccess);

        fragment.finishPay(fragment.paySuccess);
        return true;
    }
}
