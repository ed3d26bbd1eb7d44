/*
 * Marks the icon as fully on screen again once slideBack has brought it back.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.animation.Animation;

class SlideBackListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    SlideBackListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        manager.hiddenByUser = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
