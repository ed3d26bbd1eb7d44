/*
 * Marks the icon as tucked half past the screen edge once slideToEdge has moved it there.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.animation.Animation;

class SlideToEdgeListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    SlideToEdgeListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.hiddenByUser = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
