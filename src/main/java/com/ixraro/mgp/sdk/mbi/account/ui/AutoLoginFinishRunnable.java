/*
 * Finishes the auto login once the dialog has been shown for its minimum time.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AutoLoginFinishRunnable implements Runnable {
    final AutoLoginDialogFragment fragment;

    AutoLoginFinishRunnable(AutoLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.finishLoginSuccess();
    }
}
