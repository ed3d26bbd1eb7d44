/*
 * Menu entry 9: asks whether to hide the float window.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

class HideFloatClickListener implements View.OnClickListener {
    final FloatWindowMenu menu;

    HideFloatClickListener(FloatWindowMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.showHideDialog();
    }
}
