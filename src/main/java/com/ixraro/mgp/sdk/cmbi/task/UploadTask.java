/*
 * Long-lived task on the TaskCenter: while the game is in front (setActive(true) from onResume
 * until onStop) it sends again the last failed activation and start payloads that the listeners
 * left in active.log and start.log, at once and then every minute, and deletes each file once the
 * server took it.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.MbiUtils;
import com.ixraro.mgp.sdk.cmbi.utils.network.HttpRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UploadTask implements Runnable {

    private static final long INTERVAL = 60_000;

    private final Context context;
    private final MbiConfig config;
    private boolean active;

    public UploadTask(Context context, MbiConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized void setActive(boolean active) {
        this.active = active;
        notifyAll();
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                synchronized (this) {
                    while (!active) {
                        wait();
                    }
                }
                upload("active.log", MbiUtils.ACTIVE_URL, true);
                upload("start.log", MbiUtils.START_URL, false);
                synchronized (this) {
                    wait(INTERVAL);
                }
            }
        } catch (InterruptedException e) {
            MbiLog.d("upload task stopped");
        }
    }

    private void upload(String name, String url, final boolean isActive) {
        try {
            File dir = new File(context.getExternalFilesDir("").getAbsolutePath(), "ExampleCo" + File.separator
                    + config.getId() + File.separator + "newMBI" + File.separator + "newLog");
            final File file = new File(dir, name);
            if (!file.exists()) {
                return;
            }
            String payload = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            HttpRequest.getInstance().sendRequest(context, null, url + "?" + payload, new UploadListener(context, file, isActive));
        } catch (Exception e) {
            MbiLog.e("upload " + name + ": " + e.getMessage());
        }
    }
}
