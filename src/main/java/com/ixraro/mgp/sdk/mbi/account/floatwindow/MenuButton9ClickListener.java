/*
 * Menu entry 9: asks whether to hide the float window.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

class MenuButton9ClickListener implements View.OnClickListener {
    final FloatWindowMenu menu;

    MenuButton9ClickListener(FloatWindowMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.showHideDialog();
    }
}
