/*
 * Receives the downloader's initial state for the update package and copies it into the dialog:
 * appInfo, progressInfo and the shared static downloadStatus, then redraws the info view. If the
 * status is not 5, the download restarts, or is shown as paused when isPreDownloadCanceled is set.
 * A failure only posts message 10, leaving all UI changes to DownloadHandler.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.os.Message;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.db.DBDao;
import com.ixraro.mgp.sdk.downloader.listener.DownloadInitListener;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class DownloadInitCallback implements DownloadInitListener {

    final DownloadDialog dialog;

    DownloadInitCallback(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onInitFail(DownloadAppInfo info, String reason) {
        UpdateLog.e("CYMGUpdateDownloadDialogFragment->" + reason);
        // Posting through the handler moves the fragment switch onto the handler's looper,
        // whichever thread calls this listener.
        Message message = Message.obtain();
        message.what = 10;
        dialog.handler.sendMessage(message);
    }

    @Override
    public void onInitSuccess(DownloadAppInfo info, ProgressInfo progress) {
        UpdateLog.d("CYMGUpdateDownloadDialogFragment->初始化下载状态：" + progress.toString());
        dialog.appInfo = info;
        dialog.progressInfo = progress;
        // This must be stored before any tap, because DownloadButtonClickListener switches on this
        // static value.
        DownloadDialog.downloadStatus = info.getDownloadStatus();
        DownloadDialog.updateDownloadInfoView(dialog, dialog.appInfo);

        if (info.getDownloadStatus() != 5) {
            UpdateLog.d("CYMGUpdateDownloadDialogFragment->isPreDownloadCanceled = " + dialog.isPreDownloadCanceled);
            // With isPreDownloadCanceled set, the dialog enters its paused state with the
            // pre-update text instead of restarting.
            if (!dialog.isPreDownloadCanceled) {
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->重新下载");
                dialog.restartDownload();
            } else {

                UpdateLog.d("CYMGUpdateDownloadDialogFragment->继续下载");
                DownloadDialog.infoText.setText(ResourceUtil.getString("update_game_pre_update_info_txt"));

                dialog.onDownloadPaused(dialog.appInfo);
            }
        } else {
            // For status 5, if a stored record exists for the same URL, its completed size is
            // reset to 0 in the database while the in-memory status stays 5. Without a record,
            // only the completion text is shown.
            if (DBDao.getInstance(DownloadDialog.context).isDownloadAppInfoExist(dialog.appInfo.getDownload_url())) {
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->该应用下载过，本地删除后,更新数据库,重新开始下载");
                dialog.appInfo.setCompeleteSize(0);
                DBDao.getInstance(DownloadDialog.context).updateDownloadAppInfo(dialog.appInfo);
            } else {
                DownloadDialog.infoText.setText(ResourceUtil.getString("update_game_pre_update_complete_info_txt"));
            }
        }
    }
}
