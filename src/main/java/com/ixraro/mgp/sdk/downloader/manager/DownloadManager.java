/*
 * Downloads an APK on its own thread into the file DownloadUtil.getFilePath names, continuing from
 * the stored size with an HTTP Range request, keeps the state in DBDao and reports every step to
 * the one DownloadListener it was made with. Installs a finished APK through the FileProvider.
 */
package com.ixraro.mgp.sdk.downloader.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;
import com.ixraro.mgp.sdk.downloader.utils.DownloadLog;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DownloadManager {

    /** The failure reason that leads the update flow to its not-enough-space dialog. */
    public static final String NO_SPACE = "SD卡空间不足";

    private final Context context;
    private final DownloadListener listener;
    private final DBDao dao;
    private final DownloadUtil fileHelper = new DownloadUtil();
    /**
     * URLs with a live transfer thread; start adds and the thread removes, so each URL has at most
     * one thread per manager.
     */
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    /**
     * URLs asked to stop; the copy loop takes a request out when it sees it, and start clears any
     * left over.
     */
    private final Set<String> pauseRequests = Collections.synchronizedSet(new HashSet<String>());

    public DownloadManager(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
        this.dao = DBDao.getInstance(context);
    }

    /** Fills the info with its stored state and reports it with its progress. */
    public void init(DownloadAppInfo info, DownloadInitListener initListener) {
        if (info == null || TextUtils.isEmpty(info.getDownload_url())) {
            initListener.onInitFail(info, "download url is empty");
            return;
        }
        DownloadAppInfo stored = dao.getDownloadAppInfo(info.getDownload_url());
        // With no stored row all three fall back to 0, so a new download reports 0%.
        info.setDownloadStatus(stored == null ? 0 : stored.getDownloadStatus());
        info.setCompeleteSize(stored == null ? 0 : stored.getCompeleteSize());
        info.setFileSize(stored == null ? 0 : stored.getFileSize());
        initListener.onInitSuccess(info, new ProgressInfo(info.getCompeleteSize(), info.getFileSize()));
    }

    public void download(DownloadAppInfo info) {
        // The waiting event comes before start; if the URL is already running, no second thread is
        // made.
        listener.onDownloadWaiting(info);
        start(info);
    }

    public void resume(DownloadAppInfo info) {
        DownloadAppInfo stored = dao.getDownloadAppInfo(info.getDownload_url());
        if (stored != null) {
            info.setCompeleteSize(stored.getCompeleteSize());
        }
        listener.onDownloadResume(info);
        start(info);
    }

    /** The running download stops after its current block and reports paused. */
    public void pause(DownloadAppInfo info) {
        if (running.contains(info.getDownload_url())) {
            pauseRequests.add(info.getDownload_url());
            // Waiting is reported now; the paused event follows from the thread once its loop
            // stops.
            listener.onDownloadWaiting(info);
        }
    }

    public void install(DownloadAppInfo info) {
        File file = new File(fileHelper.getFilePath(context, info));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N, a file Uri given to another app throws, so a content Uri comes from the
        // FileProvider with authority package name plus ".update.fileprovider", and the installer
        // gets read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".update.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void start(final DownloadAppInfo info) {
        final String url = info.getDownload_url();
        // Clearing first cancels a pause pending on a running download, and keeps a stale one from
        // stopping a new transfer at once.
        pauseRequests.remove(url);
        // add returns false when the URL is already running, so a second call returns without a
        // thread.
        if (!running.add(url)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    transfer(info);
                } finally {
                    running.remove(url);
                }
            }
        }, "update-download").start();
    }

    private void transfer(DownloadAppInfo info) {
        String url = info.getDownload_url();
        File file = new File(fileHelper.getFilePath(context, info));
        // Resumes at the smaller of bytes on disk and the stored count, e.g. a 6 MB file with 5 MB
        // stored resumes at 5 MB and setLength drops the extra; with no file it starts at 0.
        long done = file.exists() ? Math.min(file.length(), info.getCompeleteSize()) : 0;
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            // A 200 response carries the whole file, so the copy restarts at 0; a 206 keeps done;
            // any other status becomes an IOException and ends in fail.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // A 206 length covers only the rest, so total adds done, e.g. 4,000,000 done plus
            // 6,000,000 sent gives 10,000,000.
            long total = done + conn.getContentLength();
            // Only the bytes still to come must fit; if they do not, the download fails with
            // NO_SPACE before the file is opened.
            if (new StatFs(file.getParent()).getAvailableBytes() < total - done) {
                fail(info, NO_SPACE);
                return;
            }
            info.setFileSize(total);
            info.setCompeleteSize(done);
            info.setDownloadStatus(2);
            dao.updateDownloadAppInfo(info);
            out = new RandomAccessFile(file, "rw");
            // Truncates to done, so bytes past the resume point, or the whole old file after a
            // 200, are dropped before writing.
            out.setLength(done);
            out.seek(done);
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[8192];
            int lastProgress = -1;
            int n;
            // The pause check runs before each read and remove consumes the request, so a pause
            // stops the loop between blocks and acts once.
            while (!pauseRequests.remove(url) && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                info.setCompeleteSize(done);
                ProgressInfo progress = new ProgressInfo(done, total);
                // Saving and notifying only when the whole percent changes means about one write
                // per percent, not one per 8 KB block.
                if (progress.getProgress() != lastProgress) {
                    lastProgress = progress.getProgress();
                    dao.updateDownloadAppInfo(info);
                    listener.onDownloading(info, progress);
                }
            }
            // The loop ends at end of stream or on a pause; reaching total marks success, and
            // anything short, including a stream that ends early, is stored as paused.
            info.setDownloadStatus(done >= total ? 5 : 3);
            dao.updateDownloadAppInfo(info);
            if (done >= total) {
                listener.onDownloadSuccess(info);
            } else {
                listener.onDownloadPaused(info);
            }
        } catch (IOException e) {
            DownloadLog.e("DownloadManager->" + url + " failed: " + e);
            String msg = String.valueOf(e.getMessage());
            // Disk-full errors during writing are mapped to NO_SPACE by their message text; a null
            // message becomes "null".
            fail(info, msg.contains("ENOSPC") || msg.contains("No space left") ? NO_SPACE : msg);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(DownloadAppInfo info, String reason) {
        // A failure is stored as status 3, like a pause, with the bytes written so far, so resume
        // continues from there.
        info.setDownloadStatus(3);
        dao.updateDownloadAppInfo(info);
        listener.onDownloadFailed(info, reason);
    }
}
