/*
 * Adds only named static wrappers around the parent's showDialog and dismissDialog; all display
 * and timeout behaviour comes from TimeoutLoadingDialog.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutLoadingDialog;

/**
 * The platform's waiting dialog: the account module's loading dialog.
 */
public class WaitingDialog extends TimeoutLoadingDialog {

    public WaitingDialog(Context context) {
        super(context);
    }

    public static void showWaitingDialog(WaitingDialog dialog) {
        showDialog(dialog);
    }

    public static void dismissWaitingDialog(WaitingDialog dialog) {
        dismissDialog(dialog);
    }
}
