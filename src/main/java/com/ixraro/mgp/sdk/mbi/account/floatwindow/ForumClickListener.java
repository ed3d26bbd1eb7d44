/*
 * Click handler for the menu's forum button; it hands the FloatInfo captured when the menu was
 * built to FloatWindowMenu.showForumDialog.
 */
package com.ixraro.mgp.sdk.mbi.account.floatwindow;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;

class ForumClickListener implements View.OnClickListener {

    final FloatWindowMenu floatWindow;
    final FloatInfo info;

    ForumClickListener(FloatWindowMenu floatWindow, FloatInfo info) {
        this.floatWindow = floatWindow;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        floatWindow.showForumDialog(info);
    }
}
