/*
 * Optional-update notice: description with the formatted package size, and "update now" (routed
 * like the forced notice: download on Wi-Fi, Wi-Fi notice on mobile data, network error offline),
 * "next time" and "cancel", which both close it.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;

public class NoForceNoticeDialog extends BaseUpdateDialog {

    final Activity activity;
    private final Bundle args;

    public NoForceNoticeDialog(Activity activity, Bundle bundle) {
        super(activity);
        this.activity = activity;
        this.args = bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, ResourceUtil.getLayoutId("update_sdk_2_0_dialog_update_not_force_notice"), null);
        setContentView(view);
        DownloadAppInfo appInfo = (DownloadAppInfo) args.getSerializable("DownloadAppInfo");
        String size = DownloadUtil.getFormatSize(activity, args.getInt("package_size"));
        ((TextView) view.findViewById(ResourceUtil.getId("update_update_not_force_desc_tv")))
                .setText(appInfo.getUpdate_description() + "(" + size + ")");

        view.findViewById(ResourceUtil.getId("update_update_no_force_immediately_btn_ll")).setOnClickListener(new NoForceNoticeClickListener(this));
        View.OnClickListener close = new CloseClickListener(this);
        view.findViewById(ResourceUtil.getId("update_update_no_force_nexttime_btn_ll")).setOnClickListener(close);
        view.findViewById(ResourceUtil.getId("update_update_no_force_cancel_btn_ll")).setOnClickListener(close);
    }
}
