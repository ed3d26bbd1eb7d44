/*
 * A tap on the float icon opens the menu, turning the icon and starting the 10 s countdown that
 * closes it again; a tap while the menu is open closes it and starts the 5 s countdown that tucks
 * the icon away.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

class FloatButtonClickListener implements View.OnClickListener {
    final FloatWindowInitializer owner;

    FloatButtonClickListener(FloatWindowInitializer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager manager = owner.floatManager;
        if (manager.expanded) {
            manager.rotateIconBack();
            manager.closeMenu(-1.0F, -1.0F);
        } else {
            manager.stopShowCountdown(manager.context);
            manager.rotateIcon();
            manager.expandMenu();
            manager.startHideCountdown(manager.context);
        }
    }
}
