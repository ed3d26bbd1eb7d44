/*
 * Runnable that sets the float icon's image: the transparent rotate image only when transparency
 * is requested and the menu is collapsed, and the normal rotate image otherwise.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

class ButtonImageUpdater implements Runnable {

    final FloatWindowManager manager;
    final boolean transparent;
    final Context context;


    ButtonImageUpdater(FloatWindowManager manager, boolean transparent, Context context) {
        this.manager = manager;
        this.transparent = transparent;
        this.context = context;
    }

    @Override
    public void run() {
        // Does nothing while the icon view is still null; because it changes a view, it must run
        // on the UI thread.
        if (manager.iconView != null) {
            if (transparent) {
                if (!manager.expanded) {
                    manager.iconView.setImageDrawable(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_sdk_2_0_flow_win_btn_rotate_transparent")));
                } else {
                    manager.iconView.setImageDrawable(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_sdk_2_0_flow_win_btn_rotate")));
                }
            } else {
                manager.iconView.setImageDrawable(context.getResources().getDrawable(ResourcesUtil.getDrawable("mgp_sdk_2_0_flow_win_btn_rotate")));
            }
        }
    }
}
