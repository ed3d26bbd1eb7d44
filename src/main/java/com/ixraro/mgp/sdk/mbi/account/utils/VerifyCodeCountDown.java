/*
 * The constructor reads the view's text once, and onFinish puts that text back. A change to the
 * text made during the count is replaced when the count ends.
 */
package com.ixraro.mgp.sdk.mbi.account.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts the seconds down on the get-code view, unclickable, then restores its text. */
public class VerifyCodeCountDown extends CountDownTimer {
    private final TextView view;
    private final CharSequence text;

    public VerifyCodeCountDown(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = view.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        // Rounds up, so 59001 ms left shows "60s" and 1 ms left shows "1s".
        view.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
        view.setText(text);
    }
}
