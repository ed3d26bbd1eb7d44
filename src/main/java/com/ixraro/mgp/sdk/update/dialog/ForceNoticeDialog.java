/*
 * Shows the forced-update notice. onCreate inflates the layout, fills in the description and
 * formatted package size from the Bundle given at construction, and wires its single button to
 * ForceNoticeClickListener. The activity is kept in a static field that the listener reads for its
 * network checks.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.downloader.bean.DownloadAppInfo;
import com.ixraro.mgp.sdk.downloader.utils.DownloadUtil;
import com.ixraro.mgp.sdk.update.utils.ResourceUtil;
import com.ixraro.mgp.sdk.update.utils.UpdateLog;

public class ForceNoticeDialog extends BaseUpdateDialog {

    /**
     * Because this is static, ForceNoticeClickListener sees the activity of the most recently
     * constructed dialog.
     */
    static Activity activity;
    private Bundle args;// 外置参数

    private TextView titleText;
    private TextView descText;
    private LinearLayout immediateButtonLayout;

    private DownloadAppInfo appInfo;

    public ForceNoticeDialog(Context context, Bundle bundle) {
        super(context);
        args = bundle;
        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(activity, ResourceUtil.getLayoutId("update_sdk_2_0_dialog_update_force_notice"), null);
        // findViews has to run before bindData and bindListeners, which use the fields it fills.
        findViews(view);
        setContentView(view);
        bindData();
        bindListeners();

    }

    @Override
    protected void onStop() {
        super.onStop();
        dismiss();
    }

    protected void findViews(View view) {
        titleText = (TextView) view.findViewById(ResourceUtil.getId("update_update_force_title_txt_tv"));
        descText = (TextView) view.findViewById(ResourceUtil.getId("update_update_force_desc_txt_tv"));
        immediateButtonLayout = (LinearLayout) view.findViewById(ResourceUtil.getId("update_update_force_immediately_btn_ll"));
    }

    protected void bindData() {
        // args must hold a DownloadAppInfo under this key. If it is missing, appInfo is null and
        // the getUpdate_description call below throws.
        appInfo = (DownloadAppInfo) args.getSerializable("DownloadAppInfo");
        // Bundle.getInt returns 0 for a missing key, so the formatted size of zero is shown then.
        int packageSize = args.getInt("package_size");
        String size = DownloadUtil.getFormatSize(activity, packageSize);
        UpdateLog.d("CYMGUpdateForceNoticeDialog->up_force:" + packageSize + "===size===>>" + size);
        // The shown text is the description followed by the size in parentheses, e.g. "Fixes(S)"
        // where S is the getFormatSize result.
        descText.setText(appInfo.getUpdate_description() + "(" + size + ")");

    }

    /*
     * 绑定监听器
     */
    protected void bindListeners() {

        immediateButtonLayout.setOnClickListener(new ForceNoticeClickListener(this));

    }
}
