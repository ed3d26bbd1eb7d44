/*
 * Wraps a click listener so that only the first click goes through. Later clicks are logged and
 * dropped until a ClickResetRunnable, posted on the clicked view, clears the flag one second
 * later.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

public class SingleClickListener implements View.OnClickListener {

    private final View.OnClickListener delegate;
    boolean clicked = false;

    public SingleClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (clicked) {
            AccountLog.warn("重复点击，已拦截");
            return;
        }

        clicked = true;
        delegate.onClick(v);
        AccountLog.debug("SingleOnClickListener，onClick()");

        v.postDelayed(new ClickResetRunnable(this), 1000);
    }
}
