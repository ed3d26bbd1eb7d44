/*
 * Answer to DownloadManager.init: the stored state and progress of a download, or why none could be read.
 */
package com.ixraro.mgp.sdk.downloader.listener;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;

public interface DownloadInitListener {

    void onInitSuccess(DownloadAppInfo downloadAppInfo, ProgressInfo progressInfo);

    void onInitFail(DownloadAppInfo downloadAppInfo, String reason);
}
