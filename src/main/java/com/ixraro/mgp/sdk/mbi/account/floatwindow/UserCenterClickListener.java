/*
 * Menu entry 1: closes the menu and opens the user center.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;

class UserCenterClickListener implements View.OnClickListener {
    /**
     * Only the menu's listener field is used, and it is read on every click, so it must already be
     * set when this entry is tapped.
     */
    final FloatWindowMenu menu;
    final ConfigCallback callback;

    UserCenterClickListener(FloatWindowMenu menu, ConfigCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed first and the user center is opened only after closeMenu returns.
        menu.listener.closeMenu(-1.0F, -1.0F);
        callback.onFloatOpenUserCenter();
    }
}
