/*
 * Notice shown when not on Wi-Fi: confirm downloads over mobile data from now on (reopening the
 * download dialog, which continues from the stored size); cancel closes the notice, and a forced
 * update goes back to its notice.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;

public class WifiNoticeDialog extends BaseUpdateDialog {

    private final Activity activity;
    final DownloadAppInfo appInfo;

    public WifiNoticeDialog(Activity activity, Bundle bundle) {
        super(activity);
        this.activity = activity;
        this.appInfo = (DownloadAppInfo) bundle.getSerializable("DownloadAppInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, ResourceUtil.getLayoutId("update_sdk_2_0_dialog_update_wifi_notice"), null);
        setContentView(view);
        view.findViewById(ResourceUtil.getId("update_update_download_confirm_btn_ll")).setOnClickListener(new WifiConfirmClickListener(this));
        view.findViewById(ResourceUtil.getId("update_update_download_cancel_btn_ll")).setOnClickListener(new WifiCancelClickListener(this));
    }
}
