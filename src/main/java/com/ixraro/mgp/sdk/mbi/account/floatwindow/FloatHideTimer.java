/*
 * Counterpart of FloatWindowTimer without the menu collapse: in its last 2 s it posts a visibility
 * update on each tick. When it finishes, it slides the button to the edge and cancels the
 * manager's show countdown.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.content.Context;
import android.os.CountDownTimer;

class FloatHideTimer extends CountDownTimer {

    final FloatWindowManager manager;
    final Context context;

    FloatHideTimer(FloatWindowManager manager,long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onFinish() {
        manager.slideToEdge();
        manager.showCountdown.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished < 2000) {
            manager.postVisibility(context, true);
        }
    }
}
