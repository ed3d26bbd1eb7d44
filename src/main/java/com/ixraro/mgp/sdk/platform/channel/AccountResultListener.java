package com.ixraro.mgp.sdk.platform.channel;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;

/**
 * The account part's answers to the SDK's own channel, handed on to the game through the channel
 * handle: its init decides the platform's init, a login shows the float window.
 */
class AccountResultListener implements OnSdkResultListener {
    private final ChannelHandle handle;

    AccountResultListener(ChannelHandle handle) {
        this.handle = handle;
    }

    @Override
    public void onInitResult(boolean success, String msg) {
        if (success) {
            handle.initSuccess();
        } else {
            handle.initFailed(ResultCode.INIT_FAILED.getCode(), msg);
        }
    }

    @Override
    public void onLogout() {
        handle.logoutSuccess();
    }

    @Override
    public void onLoginResult(boolean success, String msg, String uid, String token, String account, String type) {
        if (success) {
            CYAccountSDK.getInstance().showFloatWindow(true, true, token);
            handle.loginSuccess(uid, token, account);
        } else {
            handle.requestFailed(ResultCode.LOGIN_FAILED, msg);
        }
    }

    /**
     * A switch ends in a login of the other account.
     */
    @Override
    public void onSwitchUser(boolean success, String msg, String uid, String token, String account, String type) {
        onLoginResult(success, msg, uid, token, account, type);
    }

    @Override
    public void onLoginCancel() {
        handle.loginCancel();
    }

    @Override
    public void onCallPayHistory(Activity activity) {
        PlatformGame.game().payHistoryView();
    }
}
