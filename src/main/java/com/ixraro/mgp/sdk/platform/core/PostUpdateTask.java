package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.update.Update;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;

/**
 * On the main looper after the init reply: the update check, then the privacy dialog.
 */
class PostUpdateTask implements Runnable {
    private final PlatformCore owner;
    private final UpdateInfo info;

    PostUpdateTask(PlatformCore owner, UpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        Update.getInstance().start(owner.pluginDispatcher.getActivity(), info);
        owner.showPrivacyDialog(info);
    }
}
