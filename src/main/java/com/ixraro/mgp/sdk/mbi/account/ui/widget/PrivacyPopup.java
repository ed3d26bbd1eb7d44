/*
 * Small hint bubble above the privacy check box asking the player to tick the agreement first. It
 * hides itself a short while after show().
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class PrivacyPopup extends PopupWindow implements Runnable {

    private static final long SHOW_MILLIS = 2000;

    public PrivacyPopup(Activity activity, String message) {
        super(activity.getLayoutInflater().inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_pop_check_privacy_layout"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!TextUtils.isEmpty(message)) {
            ((TextView) getContentView().findViewById(ResourcesUtil.getId("mgp_sdk_4_0_pop_check_privacy_tv_msg"))).setText(message);
        }
        setOutsideTouchable(true);
    }

    /**
     * Called after showAtLocation: schedules the hint to hide again.
     */
    public void show() {
        View view = getContentView();
        view.removeCallbacks(this);
        view.postDelayed(this, SHOW_MILLIS);
    }

    @Override
    public void run() {
        if (isShowing()) {
            dismiss();
        }
    }
}
