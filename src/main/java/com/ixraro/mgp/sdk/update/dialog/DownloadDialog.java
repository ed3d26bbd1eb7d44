/*
 * The download dialog: title, info text, progress bar, percent and one action button. It asks the
 * downloader for the stored state (DownloadInitCallback), listens to the download's events and
 * hands them as numbered messages to DownloadHandler (1 waiting, 2 progress, 3 paused, 4 resumed,
 * 5 done, 8 failed), and reports connectivity loss to NetworkChangeListener.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.downloader.CYMGDownloader;
import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.listener.DownloadListener;
import com.ixraro.mgp.sdk.downloader.manager.CallbackManager;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;
import com.ixraro.mgp.sdk.update.utils.UiUtil;
import com.ixraro.mgp.sdk.update.utils.UpdatePrefs;

/**
 * Downloads go through the shared CYMGDownloader, and this dialog registers itself as their
 * listener. Each callback sets downloadStatus and queues a message, so the views are only touched
 * through DownloadHandler.
 */
public class DownloadDialog extends BaseUpdateDialog implements DownloadListener {

    /**
     * These fields are static, so they are shared by every instance. Each constructor overwrites
     * context with its activity, and each onCreate overwrites the views. They therefore always
     * point at the most recently created dialog.
     */
    static Context context;
    /**
     * Volatile so that a write is seen by other threads at once. A failure also stores 3, the same
     * value as a pause, so this field alone cannot tell them apart.
     */
    static volatile int downloadStatus;
    static TextView progressText;
    static TextView infoText;
    static ProgressBar progressBar;
    static TextView actionButton;
    /**
     * Starts at 0, so the first click is never counted as fast.
     */
    private static long lastClickTime;

    private TextView titleText;
    DownloadAppInfo appInfo;
    ProgressInfo progressInfo;
    CYMGDownloader downloader;
    DownloadHandler handler;
    DownloadUtil fileHelper = new DownloadUtil();
    String filePath;
    boolean wifiConnected;
    boolean pauseClicked;
    boolean isPreDownloadCanceled;
    private BroadcastReceiver networkReceiver;

    /**
     * The bundle must carry a DownloadAppInfo under "DownloadAppInfo", because dismiss reads its
     * download URL.
     */
    public DownloadDialog(Activity activity, Bundle bundle) {
        super(activity);
        context = activity;
        appInfo = (DownloadAppInfo) bundle.getSerializable("DownloadAppInfo");
        isPreDownloadCanceled = bundle.getBoolean("isPreDownloadCanceled");
        downloader = CYMGDownloader.getInstance(activity);
        handler = new DownloadHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, ResourceUtil.getLayoutId("update_sdk_2_0_dialog_update_download"), null);
        titleText = (TextView) view.findViewById(ResourceUtil.getId("update_update_title_txt_tv"));
        infoText = (TextView) view.findViewById(ResourceUtil.getId("update_update_desc_txt_tv"));
        progressText = (TextView) view.findViewById(ResourceUtil.getId("update_update_download_percent_txt_tv"));
        progressBar = (ProgressBar) view.findViewById(ResourceUtil.getId("update_update_download_progress_bar"));
        actionButton = (TextView) view.findViewById(ResourceUtil.getId("update_update_download_operatios_btn"));
        // The views are looked up before the click listener, the receiver and doInit are set up,
        // so later callbacks find them filled in.
        setContentView(view);
        actionButton.setOnClickListener(new DownloadButtonClickListener(this));
        wifiConnected = UiUtil.isWifiConnected(context);
        registerNetworkReceiver();
        // This comes last, so the views and the receiver already exist when the stored state comes
        // back through DownloadInitCallback.
        downloader.doInit(appInfo, new DownloadInitCallback(this));
    }

    private void registerNetworkReceiver() {
        networkReceiver = new NetworkReceiver(new NetworkChangeListener(this));
        getContext().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The title is replaced only when the offer has a non-empty one, otherwise the layout's text
     * stays. A stored status of 5 sends message 5 and any other status sends 0; for example, a
     * stored status of 3 sends 0.
     */
    static void updateDownloadInfoView(DownloadDialog dialog, DownloadAppInfo info) {
        if (!TextUtils.isEmpty(info.getUpdate_title())) {
            dialog.titleText.setText(info.getUpdate_title());
        }
        infoText.setText(info.getUpdate_description());
        dialog.handler.sendEmptyMessage(info.getDownloadStatus() == 5 ? 5 : 0);
    }

    /** True when the last click was less than the interval ago. */
    static boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /** Starts the download again, continuing from what is already written. */
    void restartDownload() {
        // The listener is registered before doDownload, so the first events of the new run already
        // reach this dialog.
        downloader.registListener(appInfo, this);
        wifiConnected = UiUtil.isWifiConnected(context);
        downloader.doDownload(appInfo);
    }

    /** Pauses the download and marks it as cancelled before it finished, then closes. */
    public void cancelDownload() {
        // The download is paused before the dialog closes, because dismiss unregisters this
        // listener and the pause event would otherwise still arrive.
        downloader.doPause(appInfo);
        Update.getInstance().setDownloadCancled(true);
        dismiss();
    }

    @Override
    public void dismiss() {
        if (networkReceiver != null) {
            try {
                getContext().unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                // Already dropped with its finished activity.
            }
            // Cleared so that a second dismiss skips the unregister call.
            networkReceiver = null;
        }
        CallbackManager.getInstance().unregisterListener(appInfo.getDownload_url(), this);
        super.dismiss();
    }

    private void send(int what, Object obj) {
        // Message.obtain takes a message from Android's pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    @Override
    public void onDownloading(DownloadAppInfo info, ProgressInfo progress) {
        progressInfo = progress;
        downloadStatus = 2;
        // Set on every progress event, not only the first.
        Update.getInstance().setDownloaded(true);
        send(2, progress);
    }

    @Override
    public void onDownloadPaused(DownloadAppInfo info) {
        downloadStatus = 3;
        send(3, null);
    }

    @Override
    public boolean onDownloadResume(DownloadAppInfo info) {
        downloadStatus = 4;
        send(4, null);
        return true;
    }

    @Override
    public void onDownloadSuccess(DownloadAppInfo info) {
        downloadStatus = 5;
        // The completion mark is saved before the message is queued, so it is already stored when
        // the handler reacts.
        UpdatePrefs.saveDownloadCompleted(context, true);
        send(5, null);
    }

    @Override
    public void onDownloadWaiting(DownloadAppInfo info) {
        downloadStatus = 1;
        send(1, null);
    }

    @Override
    public void onDownloadFailed(DownloadAppInfo info, String failReason) {
        downloadStatus = 3;
        // A failure uses message 8 with the reason attached, while downloadStatus stays 3 like a
        // pause.
        send(8, failReason);
    }
}
