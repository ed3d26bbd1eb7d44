/*
 * Re-enables its SingleClickListener by clearing the clicked flag; it is posted one second after
 * each accepted click.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

class ClickResetRunnable implements Runnable {
    final SingleClickListener owner;

    ClickResetRunnable(SingleClickListener singleClickListener) {
        owner = singleClickListener;
    }

    @Override
    public void run() {
        owner.clicked = false;
    }
}
