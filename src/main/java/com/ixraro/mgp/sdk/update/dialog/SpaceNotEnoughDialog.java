/*
 * Not-enough-space notice. Retry goes back to the download, which checks the free space again;
 * only a notice of an optional update can be closed with the back key.
 */
package com.ixraro.mgp.sdk.update.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ixraro.mgp.sdk.update.utils.ResourceUtil;

public class SpaceNotEnoughDialog extends BaseUpdateDialog {

    private final Activity activity;

    public SpaceNotEnoughDialog(Activity activity, boolean isForce) {
        super(activity);
        this.activity = activity;
        setCancelable(!isForce);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(activity, ResourceUtil.getLayoutId("update_sdk_2_0_dialog_update_space_not_enough"), null);
        setContentView(view);
        view.findViewById(ResourceUtil.getId("update_update_spacenotenough_retry_btn_ll")).setOnClickListener(new SpaceRetryClickListener(this));
    }
}
