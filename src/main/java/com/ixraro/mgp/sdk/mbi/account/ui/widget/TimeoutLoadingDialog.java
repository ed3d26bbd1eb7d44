/*
 * Shows a loading spinner that dismisses itself after a timeout. show starts a Timer whose
 * TimeoutTask counts remainingSeconds down once a second; at zero it messages TimeoutHandler,
 * which notifies timeoutListener and dismisses the dialog. dismiss and cancel stop the timer. The
 * timeout length is static, so setTimeout affects every dialog shown after it.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

import java.util.Timer;

public class TimeoutLoadingDialog extends ProgressDialog {
    /**
     * Defaults to 12 seconds, is shared by all instances, and is changed only by setTimeout.
     */
    private static int timeoutSeconds = 12;
    private final Context context;
    /**
     * Created with the dialog, so it is bound to the looper of the thread that constructs the
     * dialog.
     */
    Handler timeoutHandler = new TimeoutHandler(this);
    int remainingSeconds;
    private Timer timer;
    TimeoutListener timeoutListener;

    public TimeoutLoadingDialog(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    private void setupView() {
        setCanceledOnTouchOutside(false);
        setMessage(context.getString(ResourcesUtil.getString("mgp_acc_loading")));
    }

    public static void showDialog(TimeoutLoadingDialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void cancel() {
        try {
            // Stopping the timer here and in dismiss ends the countdown, so a closed dialog gets
            // no later timeout message.
            super.cancel();
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            // The timer is stopped first, so a dismiss that throws still ends the countdown.
            if (timer != null) {
                timer.cancel();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Every show restarts the countdown with a new Timer, and the first tick runs at once;
            // the timer of an earlier show is stopped first.
            remainingSeconds = timeoutSeconds;
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimeoutTask(this), 0L, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog(TimeoutLoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setTimeout(int timeout, TimeoutListener listener) {
        // Adds two seconds of slack: setTimeout(10, l) makes the next shown dialog close about 12
        // s after show.
        timeoutSeconds = timeout + 2;
        timeoutListener = listener;
    }

    public interface TimeoutListener {
        void onTimeOutDismiss();
    }
}
