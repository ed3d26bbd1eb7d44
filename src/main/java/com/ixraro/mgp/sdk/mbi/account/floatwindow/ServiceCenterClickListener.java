/*
 * Menu entry 3: closes the menu and opens the service center.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;

class ServiceCenterClickListener implements View.OnClickListener {
    final FloatWindowMenu menu;
    final ConfigCallback callback;

    /**
     * Neither argument is checked here; a null one fails only on the first tap, when onClick uses
     * it.
     */
    ServiceCenterClickListener(FloatWindowMenu menu, ConfigCallback callback) {
        this.menu = menu;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The menu is closed first, with the same -1.0F arguments as the other entries, and then
        // the callback opens the service center.
        menu.listener.closeMenu(-1.0F, -1.0F);
        callback.onFloatOpenServiceCenter();
    }
}
