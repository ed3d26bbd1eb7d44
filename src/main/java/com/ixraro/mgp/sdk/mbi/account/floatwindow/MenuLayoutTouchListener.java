/*
 * Keeps touches on the menu content from reaching the panel behind it, which would close the menu.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.MotionEvent;
import android.view.View;

class MenuLayoutTouchListener implements View.OnTouchListener {
    final FloatWindowMenu menu;

    MenuLayoutTouchListener(FloatWindowMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
