/*
 * Handles the single action button, choosing what a tap does from DownloadDialog.downloadStatus.
 * Install, resume, start and pause all go through the dialog's downloader with the same
 * appInfo. Statuses 1 and 4, and unknown values, do nothing beyond logging.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.utils.UiUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

class DownloadButtonClickListener implements android.view.View.OnClickListener {

    final DownloadDialog dialog;

    DownloadButtonClickListener(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (DownloadDialog.downloadStatus) {
            case 5:
                // The path is rebuilt on each tap. If it is known but the file no longer exists,
                // the download restarts instead of installing. A null or empty path falls through
                // to the install branch.
                dialog.filePath = dialog.fileHelper.getFilePath(DownloadDialog.context, dialog.appInfo);
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->点击安装,下载目录:" + (dialog.filePath == null ? "" : dialog.filePath));
                if (!TextUtils.isEmpty(dialog.filePath) && !DownloadUtil.isFileExist(dialog.filePath)) {
                    UpdateLog.d("CYMGUpdateDownloadDialogFragment->下载文件被删除,即将重新下载");
                    dialog.restartDownload();
                } else {
                    UpdateLog.d("CYMGUpdateDownloadDialogFragment->下载完成,准备安装");
                    dialog.downloader.doInstall(dialog.appInfo);
                }
                break;

            case 3:
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->点击继续");
                // The dialog is registered again as listener before resuming, so progress
                // callbacks reach it.
                dialog.downloader.registListener(dialog.appInfo, dialog);
                // This is stored so NetworkChangeListener can later tell whether the resume
                // happened on Wi-Fi.
                dialog.wifiConnected = UiUtil.isWifiConnected(DownloadDialog.context);
                if (dialog.wifiConnected) {
                    dialog.downloader.doResume(dialog.appInfo);
                } else if (Update.getInstance().isWillingDownloadWithoutWifi()) {
                    dialog.downloader.doResume(dialog.appInfo);
                } else {
                    Update.getInstance().changeDialogFragment("CYMGUpdateWifiNoticeDialogFragment");
                }
                // pauseClicked is cleared even when only the Wi-Fi notice was shown, so a later
                // message 1 shows the waiting label rather than the pausing one.
                dialog.pauseClicked = false;
                break;
            case 4:
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->DownloadState.RESUME");
                break;

            case 0:
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->NOTSTART");
                dialog.downloader.registListener(dialog.appInfo, dialog);
                dialog.downloader.doDownload(dialog.appInfo);
                break;

            case 2:
                UpdateLog.d("CYMGUpdateDownloadDialogFragment->点击暂停");
                dialog.downloader.doPause(dialog.appInfo);
                // DownloadHandler reads this flag in message 1 to show the pausing text instead of
                // the waiting text.
                dialog.pauseClicked = true;
                break;

            case 1:
            default:
                break;
        }
    }
}
