/*
 * Keeps the auto-login icon turning: each finished turn starts the next one, until the animator is
 * cancelled or the dialog is gone.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.animation.Animator;

class AutoLoginAnimatorListener implements Animator.AnimatorListener {
    final AutoLoginDialogFragment fragment;
    private boolean cancelled;

    AutoLoginAnimatorListener(AutoLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && fragment.rotationAnimator == animation && fragment.isAdded() && !fragment.isRemoving()) {
            animation.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
