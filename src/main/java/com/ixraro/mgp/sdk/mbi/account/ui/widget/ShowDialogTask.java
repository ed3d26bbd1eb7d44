/*
 * Holds the panel, the activity and the dialog fragment so that showPrivacyPopup can be invoked
 * later by whatever runs this task, using the arguments captured at creation.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;
import android.support.v4.app.DialogFragment;

class ShowDialogTask implements Runnable {

    final Activity activity;
    final DialogFragment dialogFragment;
    final LoginPanel loginPanel;

    ShowDialogTask(LoginPanel loginPanel, Activity activity, DialogFragment dialogFragment) {
        this.loginPanel = loginPanel;
        this.activity = activity;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void run() {
        this.loginPanel.showPrivacyPopup(this.activity, dialogFragment);
    }
}
