/*
 * Menu entry 2: closes the menu and opens the forum page.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;

class BbsClickListener implements View.OnClickListener {
    final FloatWindowMenu menu;
    final ConfigCallback callback;

    /**
     * Neither argument is checked here; a null one fails only on the first tap, when onClick
     * dereferences it.
     */
    BbsClickListener(FloatWindowMenu menu, ConfigCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed before the forum opens, with the same -1.0F arguments the other menu
        // entries pass.
        menu.listener.closeMenu(-1.0F, -1.0F);
        callback.onFloatOpenBBS();
    }
}
