/*
 * Hands the downloader's events to the listeners registered for each download URL. A listener
 * registered twice for a URL is kept once.
 */
package com.ixraro.mgp.sdk.downloader.manager;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallbackManager {

    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static CallbackManager sInstance;

    /**
     * Maps each download URL to its listeners in registration order; read and changed only under
     * the instance lock.
     */
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();

    private CallbackManager() {
    }

    public static synchronized CallbackManager getInstance() {
        if (sInstance == null) {
            sInstance = new CallbackManager();
        }
        return sInstance;
    }

    /**
     * The list for a URL is made on first registration; contains uses equals, so a repeat
     * registration is ignored.
     */
    public synchronized void registerListener(String url, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Called by a dialog that closes, so it no longer gets the events of its download. */
    public synchronized void unregisterListener(String url, DownloadListener listener) {
        // Unknown URLs and absent listeners are ignored; an emptied list stays in the map.
        List<DownloadListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Returns a copy so the notify methods loop without the lock, and a listener that registers or
     * unregisters during a callback cannot break the loop; the change applies from the next event.
     */
    private synchronized List<DownloadListener> listenersOf(DownloadAppInfo info) {
        List<DownloadListener> list = listeners.get(info.getDownload_url());
        // A URL with no list gives an empty one, so notifying an unregistered download does
        // nothing.
        return list == null ? new ArrayList<DownloadListener>() : new ArrayList<>(list);
    }

    /**
     * The notify methods are not synchronized: listeners run on the calling thread, in
     * registration order, with the same info and progress objects.
     */
    public void notifyDownloading(DownloadAppInfo info, ProgressInfo progressInfo) {
        for (DownloadListener l : listenersOf(info)) {
            l.onDownloading(info, progressInfo);
        }
    }

    public void notifyPaused(DownloadAppInfo info) {
        for (DownloadListener l : listenersOf(info)) {
            l.onDownloadPaused(info);
        }
    }

    public void notifyResume(DownloadAppInfo info) {
        for (DownloadListener l : listenersOf(info)) {
            l.onDownloadResume(info);
        }
    }

    public void notifySuccess(DownloadAppInfo info) {
        for (DownloadListener l : listenersOf(info)) {
            l.onDownloadSuccess(info);
        }
    }

    public void notifyWaiting(DownloadAppInfo info) {
        for (DownloadListener l : listenersOf(info)) {
            l.onDownloadWaiting(info);
        }
    }

    public void notifyFailed(DownloadAppInfo info, String reason) {
        for (DownloadListener l : listenersOf(info)) {
            l.onDownloadFailed(info, reason);
        }
    }
}
