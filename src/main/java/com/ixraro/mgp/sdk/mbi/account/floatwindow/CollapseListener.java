/*
 * Takes the menu away once the collapse animation has shrunk it.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;
import android.view.animation.Animation;

/**
 * Only the end of the animation matters; the start and repeat callbacks do nothing.
 */
class CollapseListener implements Animation.AnimationListener {
    final FloatWindowManager manager;

    CollapseListener(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Hiding waits for the end of the animation, so the shrink stays visible; hiding earlier would
     * cut it short.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE on both the layout and the menu removes them from layout and from touch handling.
        manager.floatPanel.getFXMLLayout().setVisibility(View.GONE);
        manager.floatPanel.getFloatWindowMenu().setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
