/*
 * Events of a running download; they may arrive on the download thread.
 */
package com.ixraro.mgp.sdk.downloader.listener;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;

public interface DownloadListener {

    /**
     * DownloadManager calls it only when the whole percent changes.
     */
    void onDownloading(DownloadAppInfo downloadAppInfo, ProgressInfo progressInfo);

    void onDownloadPaused(DownloadAppInfo downloadAppInfo);

    /**
     * Called from resume with the stored byte count already copied in.
     */
    boolean onDownloadResume(DownloadAppInfo downloadAppInfo);

    void onDownloadSuccess(DownloadAppInfo downloadAppInfo);

    /**
     * Also sent by DownloadManager.pause, before the thread stops and reports paused.
     */
    void onDownloadWaiting(DownloadAppInfo downloadAppInfo);

    void onDownloadFailed(DownloadAppInfo downloadAppInfo, String failReason);
}
