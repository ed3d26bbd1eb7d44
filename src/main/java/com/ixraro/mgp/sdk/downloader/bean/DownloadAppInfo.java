/*
 * One APK download: the update offer it belongs to and its state in the downloader (status,
 * bytes written, total size). Serializable, so the update dialogs pass it in a Bundle.
 * Status: 0 not started, 1 waiting, 2 downloading, 3 paused, 4 resumed, 5 completed.
 */
package com.ixraro.mgp.sdk.downloader.bean;

import java.io.Serializable;

/**
 * DownloadManager updates this object in place while downloading and hands the same instance to
 * every event.
 */
public class DownloadAppInfo implements Serializable {

    /**
     * Fixed so that serialized copies in a Bundle stay readable while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key of the DBDao row and of CallbackManager's listener list, and the address DownloadManager
     * fetches.
     */
    private String download_url;
    private int update_level;
    private String app_new_version;
    private String update_title;
    private String update_description;
    /**
     * A status value from 0 to 5; DownloadManager stores 2 while copying, 3 after a pause or
     * failure, and 5 when complete.
     */
    private int downloadStatus;
    /**
     * Bytes already written; DownloadManager resumes from here with a Range request, capped at the
     * local file's length.
     */
    private long compeleteSize;
    /**
     * Total bytes as the server reported them; while it is zero, ProgressInfo shows 0%.
     */
    private long fileSize;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public int getUpdate_level() {
        return update_level;
    }

    public void setUpdate_level(int update_level) {
        this.update_level = update_level;
    }

    public String getApp_new_version() {
        return app_new_version;
    }

    public void setApp_new_version(String app_new_version) {
        this.app_new_version = app_new_version;
    }

    public String getUpdate_title() {
        return update_title;
    }

    public void setUpdate_title(String update_title) {
        this.update_title = update_title;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public void setUpdate_description(String update_description) {
        this.update_description = update_description;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(long compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
