/*
 * Marks the menu as open once the expand animation has grown it.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.animation.Animation;

class ExpandListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    ExpandListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.expanded = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
