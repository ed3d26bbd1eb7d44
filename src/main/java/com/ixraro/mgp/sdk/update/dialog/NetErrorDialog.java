/*
 * Network-error notice with a retry button (NetErrorClickListener). For a forced update the back
 * key is swallowed (BackKeyListener); otherwise it finishes the activity.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixraro.mgp.sdk.update.utils.ResourceUtil;

public class NetErrorDialog extends BaseUpdateDialog {

    Activity activity;
    boolean interceptBackKey;

    public NetErrorDialog(Activity activity, boolean isForce) {
        super(activity);
        this.activity = activity;
        this.interceptBackKey = isForce;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, ResourceUtil.getLayoutId("update_sdk_2_0_dialog_update_neterror"), null);
        setContentView(view);
        view.findViewById(ResourceUtil.getId("update_update_neterror_retry_btn_ll")).setOnClickListener(new NetErrorClickListener(this));
        setOnKeyListener(new BackKeyListener(this));
    }
}
