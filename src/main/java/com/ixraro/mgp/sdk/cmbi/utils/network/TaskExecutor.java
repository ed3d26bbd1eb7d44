/*
 * The background threads on which HttpTask runs requests made off the task queue.
 */
package com.ixraro.mgp.sdk.cmbi.utils.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {

    /**
     * Created once when the class loads, so every caller of getInstance shares one pool.
     */
    private static final TaskExecutor instance = new TaskExecutor();

    /**
     * A cached pool makes threads on demand and reuses idle ones; marking them daemon means
     * pending requests do not keep the process running.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "CY.NetworkThread");
            t.setDaemon(true);
            return t;
        }
    });

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
