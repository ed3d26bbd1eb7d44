/*
 * Menu entry 8: closes the menu and opens the player's vouchers.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;

class VouchersClickListener implements View.OnClickListener {
    /**
     * Only the menu's listener field is used, and it is read on every click, so it must already be
     * set when this entry is tapped.
     */
    final FloatWindowMenu menu;
    final ConfigCallback callback;

    VouchersClickListener(FloatWindowMenu menu, ConfigCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed first and the vouchers are opened only after closeMenu returns.
        menu.listener.closeMenu(-1.0F, -1.0F);
        callback.onFloatOpenMyVoucher();
    }
}
