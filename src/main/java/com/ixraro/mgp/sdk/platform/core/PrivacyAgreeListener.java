package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.permission.PermissionRemindManager;
import com.ixraro.mgp.sdk.update.info.UpdateInfo;

/**
 * Privacy agreed: the rest of the start, then the channel's init, whose result is the init result
 * the game gets.
 */
class PrivacyAgreeListener implements PermissionRemindManager.PermissionAgreeClickListener {
    private final PlatformCore owner;
    private final UpdateInfo info;

    PrivacyAgreeListener(PlatformCore owner, UpdateInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onAgree() {
        owner.initAfterUpdate(info);
        owner.pluginDispatcher.getChannel().init(owner.platformConfig);
    }
}
