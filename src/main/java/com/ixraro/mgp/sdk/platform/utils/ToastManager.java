/*
 * Keeps the last application context and the current layout and gravity in static fields, copies
 * them into each request, and posts the toast to the main looper. The settings are captured when
 * showToast or delayedShow is called, so a later setView or setGravity does not change a toast
 * already queued. A layout id of 0 and a gravity of -1 mean the platform defaults.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;

/**
 * Shows toasts on the main thread. setView/setGravity shape the next toasts until setDefaultView;
 * a custom layout shows the text in its TextView with id android:id/message. The context of the
 * last showToast (else the registered Application) serves delayedShow.
 */
public class ToastManager {
    private static Context appContext;
    private static int layoutId;
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Storing the application context lets delayedShow run later without an Activity and keeps
        // none alive.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        show(appContext, text, 0, layoutId, gravity, xOffset, yOffset);
    }

    public static void setView(int layout) {
        layoutId = layout;
    }

    public static void setGravity(int g, int x, int y) {
        gravity = g;
        xOffset = x;
        yOffset = y;
    }

    public static void setDefaultView() {
        layoutId = 0;
        gravity = -1;
        xOffset = 0;
        yOffset = 0;
    }

    /** Shows the text after delayMillis, in the view and place set now. */
    public static void delayedShow(String text, long delayMillis) {
        if (appContext == null) {
            // Falls back to the registered Application when no showToast has run yet; if that is
            // also null, nothing is shown.
            appContext = ActivityLifeCycleManager.getInstance().getApplication();
        }
        if (appContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        show(appContext, text, delayMillis, layoutId, gravity, xOffset, yOffset);
    }

    private static void show(final Context context, final String text, long delay, final int layout,
                             final int g, final int x, final int y) {
        // Even with a delay of 0 the toast is posted rather than shown at once, so both entry
        // points work from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // makeText supplies the default view, which is replaced only when a custom layout
                // is set.
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                if (layout != 0) {
                    View view = LayoutInflater.from(context).inflate(layout, null);
                    // If the custom layout has no android:id/message view, the toast shows that
                    // layout without the text.
                    TextView message = view.findViewById(android.R.id.message);
                    if (message != null) {
                        message.setText(text);
                    }
                    toast.setView(view);
                }
                if (g != -1) {
                    toast.setGravity(g, x, y);
                }
                toast.show();
            }
        }, delay);
    }
}
