/*
 * The analytics task queue: two threads named CY.TaskExecuteThread (so HttpTask sends inline on
 * them), one for the long-lived UploadTask and one that runs the event tasks in order.
 * shutdown stops both, interrupting the upload task.
 */
package com.ixraro.mgp.sdk.cmbi.core;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskCenter {

    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "CY.TaskExecuteThread");
            t.setDaemon(true);
            return t;
        }
    });

    public TaskCenter(Context context) {
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
