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
        PayLogger.info("onKey; isPaySuccess = " + fragment.paySuccess);

        fragment.finishPay(fragment.paySuccess);
        return true;
    }
}
