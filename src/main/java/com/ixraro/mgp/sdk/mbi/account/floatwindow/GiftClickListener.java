/*
 * Menu entry 4 (gift): no action is given for it, so it only closes the menu.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    final FloatWindowMenu menu;

    GiftClickListener(FloatWindowMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.listener.closeMenu(-1.0F, -1.0F);
    }
}
