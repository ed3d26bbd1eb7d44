/*
 * Turns numbered download-state messages into changes to DownloadDialog's static label, progress
 * bar and action button, and into fragment switches on errors. Most cases read the dialog's
 * current progressInfo. Only message 2 carries its own ProgressInfo in obj, and message 8 carries
 * a String. The button's clickable flag gates DownloadButtonClickListener: message 1 disables it,
 * and 2, 3, 4 and 5 enable it again. All view setters run on the looper of the thread that created
 * this handler.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.downloader.bean.ProgressInfo;
import com.ixraro.mgp.sdk.downloader.manager.DownloadManager;
import com.ixraro.mgp.sdk.update.Update;

class DownloadHandler extends Handler {

    final DownloadDialog dialog;

    DownloadHandler(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void dispatchMessage(Message message) {
        // The base call runs any Runnable callback or handleMessage first. The switch below then
        // applies the state change in every case.
        super.dispatchMessage(message);
        switch (message.what) {
            case 0:
                // progressInfo is null until init has delivered progress. In that case the label
                // and bar keep their old values and only the button text changes.
                if (dialog.progressInfo != null) {
                    DownloadDialog.progressText.setText(dialog.progressInfo.getPercent());
                    DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
                }
                DownloadDialog.actionButton.setText("\u4E0B\u8F7D");
                break;

            case 1:
                // pauseClicked is set when the user pressed pause and picks which fixed button
                // label and progress prefix are shown. In both branches the button is made
                // unclickable below.
                if (dialog.pauseClicked) {
                    DownloadDialog.actionButton.setText("\u6682\u505C\u4E2D");
                    if (dialog.progressInfo != null) {
                        DownloadDialog.progressText.setText("\u6B63\u5728\u6682\u505C\u4E2D " + dialog.progressInfo.getPercent());
                        DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
                    }
                } else {
                    DownloadDialog.actionButton.setText("\u7B49\u5F85\u4E2D");
                    if (dialog.progressInfo != null) {
                        DownloadDialog.progressText.setText("\u7B49\u5F85\u4E0B\u8F7D " + dialog.progressInfo.getPercent());
                        DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
                    }
                }
                // Disabling the button stops taps from reaching DownloadButtonClickListener until
                // a later message enables it again.
                DownloadDialog.actionButton.setClickable(false);
                break;

            case 2:
                // Only this case uses the message payload instead of dialog.progressInfo, so the
                // display follows each progress report. For example, a report with progress 40
                // moves the bar to 40 and shows the prefix plus its percent text. A null payload
                // leaves the label and bar untouched.
                ProgressInfo progress = (ProgressInfo) message.obj;
                DownloadDialog.actionButton.setText("\u6682\u505C");
                DownloadDialog.actionButton.setClickable(true);

                if (progress != null) {
                    DownloadDialog.progressText.setText("\u6B63\u5728\u4E0B\u8F7D " + progress.getPercent());
                    DownloadDialog.progressBar.setProgress(progress.getProgress());
                }

                break;

            case 3:
                if (dialog.progressInfo != null) {
                    DownloadDialog.progressText.setText("\u4E0B\u8F7D\u5DF2\u6682\u505C " + dialog.progressInfo.getPercent());
                    DownloadDialog.progressBar.setProgress(dialog.progressInfo.getProgress());
                }
                DownloadDialog.actionButton.setText("\u7EE7\u7EED");
                DownloadDialog.actionButton.setClickable(true);
                break;

            case 4:
                DownloadDialog.actionButton.setText("\u6682\u505C");
                DownloadDialog.actionButton.setClickable(true);
                break;

            case 5:
                DownloadDialog.actionButton.setText("\u5B89\u88C5");
                // Forces a full bar and a literal 100% label instead of relying on the last
                // progress report.
                DownloadDialog.progressBar.setProgress(100);
                DownloadDialog.progressText.setText("100%");
                DownloadDialog.actionButton.setClickable(true);
                break;

            case 8:
                // The download dialog and any Wi-Fi notice are closed before the switch, so the
                // chosen error fragment is what remains.
                dialog.dismiss();
                Update.getInstance().dissmsDialog("CYMGUpdateWifiNoticeDialogFragment");

                String reason = (String) message.obj;
                // isEmpty guards against a null payload. Only an exact match with the fixed
                // storage message leads to the space-not-enough fragment; any other text, or null,
                // goes to the network-error fragment.
                if (!TextUtils.isEmpty(reason) && reason.equals(DownloadManager.NO_SPACE)) {
                    Update.getInstance().changeDialogFragment("CYMGUpdateSpaceNotEnoughDialogFragment");
                } else {
                    Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
                }
                break;

            case 10:
                // Message 10 is posted by DownloadInitCallback.onInitFail and leads to the
                // network-error fragment.
                if (dialog.wifiConnected) {
                    Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
                } else {
                    Update.getInstance().changeDialogFragment("CYMGUpdateNetErrorDialogFragment");
                }
                break;

            // Codes 6, 7 and 9, and any unknown code, are ignored.
            case 6:
            case 7:
            case 9:
            default:
                break;
        }
    }
}
