/*
 * On the main looper, opens the pay history dialog over the channel's activity for the current
 * game info, except in a parent-package build.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.ui.PayHistoryDialog;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class PayHistoryViewTask implements Runnable {
    private final BasePlatformHandler owner;

    PayHistoryViewTask(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A parent-package build shows a toast instead and opens no dialog.
        if (owner.platformConfig.getSdkConfig().isParent()) {
            ToastManager.showToast(owner.application, "母包暂时不支持查看充值历史记录");
            return;
        }
        new PayHistoryDialog(owner.pluginDispatcher.getChannel().getActivity(), owner.gameInfo).show();
    }
}
