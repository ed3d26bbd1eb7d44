/*
 * Runs when the session refresh has not answered within the auto-login time: the login goes on
 * with the stored session.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AutoLoginTimeoutRunnable implements Runnable {
    final AutoLoginDialogFragment fragment;

    AutoLoginTimeoutRunnable(AutoLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishLoginSuccess();
    }
}
