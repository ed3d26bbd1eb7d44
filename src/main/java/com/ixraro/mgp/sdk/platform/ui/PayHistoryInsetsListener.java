/*
 * Handles window insets for the order history list. On each dispatch it logs the insets, lets
 * NotchUtil lay the list out around a notch and has the dialog shift its divider. It then returns
 * the insets unchanged, so they are not consumed.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;
import android.view.WindowInsets;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;

/**
 * 充值记录页面的异形屏适配
 */
class PayHistoryInsetsListener implements View.OnApplyWindowInsetsListener {

    final PayHistoryDialog dialog;

    PayHistoryInsetsListener(PayHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {
        PlatformLog.e("PlatformGame", "异形屏->充值记录页面:" + (windowInsets == null ? "对象为空" : windowInsets));
        NotchUtil.setNotchScreenLayout(dialog.getContext(), dialog.recordListView, windowInsets);
        dialog.adjustTitleForNotch(dialog.getContext(), dialog.divider, windowInsets);
        return windowInsets;
    }

}
