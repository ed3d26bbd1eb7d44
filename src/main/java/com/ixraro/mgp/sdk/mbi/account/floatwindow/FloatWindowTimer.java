/*
 * Countdown that, near its end, collapses an expanded menu and repeatedly posts a visibility
 * update. When it finishes, it slides the button to the screen edge and cancels the manager's hide
 * countdown.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

class FloatWindowTimer extends CountDownTimer {

    final FloatWindowManager manager;
    final Context context;

    FloatWindowTimer(FloatWindowManager manager,long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFinish() {
        manager.slideToEdge();
        manager.hideCountdown.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Both checks run on every tick; with less than 2 s left, the visibility update is posted
        // again on each tick.
        if (millisUntilFinished < 5000 && manager.expanded) {
            manager.rotateIcon();
            manager.collapseMenu();
        }
        if (millisUntilFinished < 2000) {
            manager.postVisibility(context, true);
        }
    }
}
