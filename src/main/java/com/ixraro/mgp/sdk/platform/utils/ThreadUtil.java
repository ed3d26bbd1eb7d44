package com.ixraro.mgp.sdk.platform.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
    /** Runs the runnable at once on the main thread, else posts it there. */
    public static void executeUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
