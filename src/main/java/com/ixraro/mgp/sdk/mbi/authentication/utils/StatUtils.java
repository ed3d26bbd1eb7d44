/*
 * The real-name module's event log and dialog set-up.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.app.Dialog;
import android.view.Window;

public class StatUtils {

    /** Logs a step of the check (the screen or button) under its event name. */
    public static void onEvent(String event, String value) {
        AuthLogger.info("event " + event + ": " + value);
    }

    /** Runs before the dialog's content is set: a dialog without a title bar. */
    public static void prepareDialog(Dialog dialog) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
