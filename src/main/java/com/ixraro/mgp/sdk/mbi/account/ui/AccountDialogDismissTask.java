/*
 * Runnable that dismisses the account activity's loading fragment only when it is flagged as
 * showing and is visible, then clears the flag.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

class AccountDialogDismissTask implements Runnable {
    final AccountActivity activity;

    AccountDialogDismissTask(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingShowing
                && activity.loadingFragment != null
                && activity.loadingFragment.isVisible()) {
            activity.loadingFragment.dismissAllowingStateLoss();
            activity.loadingShowing = false;
        }
    }
}
