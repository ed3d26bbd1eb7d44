/*
 * Gives the process a single entry point for app downloads. Init, download, pause, resume and
 * install requests are passed straight to one DownloadManager. The instance registers itself as
 * that manager's DownloadListener, so progress and state events come back through its on* methods.
 * Those events are then relayed to CallbackManager, which delivers them to the listeners
 * registered per download URL through registListener.
 */
package com.ixraro.mgp.sdk.downloader;

import android.content.Context;

import com.ixraro.mgp.sdk.downloader.manager.CallbackManager;
import com.ixraro.mgp.sdk.downloader.manager.DownloadManager;
import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;

public class CYMGDownloader implements DownloadListener {

    /**
     * Holds the context from the first getInstance call for the lifetime of the singleton.
     */
    private Context mContext;
    private DownloadManager mDownloadManager;
    private CallbackManager mCallbackManager;

    private static CYMGDownloader sInstance;

    private CYMGDownloader(Context context) {
        mContext = context;
        // Passing this as the listener routes the manager's events into the on* methods below.
        mDownloadManager = new DownloadManager(mContext, this);
        mCallbackManager = CallbackManager.getInstance();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance; the context argument
     * is ignored on every later call.
     */
    public static synchronized CYMGDownloader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CYMGDownloader(context);
        }
        return sInstance;
    }

    /**
     * 下载
     */
    public void doDownload(final DownloadAppInfo downloadAppInfo) {
        if (mDownloadManager != null) {
            mDownloadManager.download(downloadAppInfo);
        }
    }
    /**
     * 初始化下载
     */
    public void doInit(final DownloadAppInfo downloadAppInfo, DownloadInitListener downloadInitListener) {
        if (mDownloadManager != null) {
            mDownloadManager.init(downloadAppInfo, downloadInitListener);
        }
    }

    public void doInstall(final DownloadAppInfo downloadAppInfo) {
        if (mDownloadManager != null) {
            mDownloadManager.install(downloadAppInfo);
        }
    }

    public void doPause(final DownloadAppInfo downloadAppInfo) {
        if (mDownloadManager != null) {
            mDownloadManager.pause(downloadAppInfo);
        }
    }

    public void doResume(final DownloadAppInfo downloadAppInfo) {
        if (mDownloadManager != null) {
            mDownloadManager.resume(downloadAppInfo);
        }
    }


    /**
     * Listeners are keyed by download URL, so downloadAppInfo must be non-null. Events for another
     * item with the same URL reach the same listeners.
     */
    public void registListener(final DownloadAppInfo downloadAppInfo, DownloadListener downloadListener) {
        if (mCallbackManager != null) {
            mCallbackManager.registerListener(downloadAppInfo.getDownload_url(), downloadListener);
        }
    }

    /**
     * 返回下载进度信息
     */
    @Override
    public void onDownloading(DownloadAppInfo downloadAppInfo, ProgressInfo progressInfo) {
        if (mCallbackManager != null) {
            mCallbackManager.notifyDownloading(downloadAppInfo, progressInfo);
        }
    }
    @Override
    public void onDownloadPaused(DownloadAppInfo downloadAppInfo) {
        if (mCallbackManager != null) {
            mCallbackManager.notifyPaused(downloadAppInfo);
        }
    }

    @Override
    public boolean onDownloadResume(DownloadAppInfo downloadAppInfo) {
        if (mCallbackManager != null) {
            mCallbackManager.notifyResume(downloadAppInfo);
        }
        return false;
    }

    @Override
    public void onDownloadSuccess(DownloadAppInfo downloadAppInfo) {
        if (mCallbackManager != null) {
            mCallbackManager.notifySuccess(downloadAppInfo);
        }
    }

    @Override
    public void onDownloadWaiting(DownloadAppInfo downloadAppInfo) {
        if (mCallbackManager != null) {
            mCallbackManager.notifyWaiting(downloadAppInfo);
        }
    }

    @Override
    public void onDownloadFailed(DownloadAppInfo downloadAppInfo, String failReason) {
        if (mCallbackManager != null) {
            mCallbackManager.notifyFailed(downloadAppInfo, failReason);
        }
    }
}
