package com.ixraro.mgp.sdk.platform.channel;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.platform.api.code.AuthCode;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;

/**
 * The real-name check's end, to the game: passed as minor or adult with the play time the server
 * allows, or ended with the check's code (cancelled, failed, switch user).
 */
class SdkAuthListener implements OnSdkAuthListener {

    @Override
    public void onAuthSuccess(boolean isNotAdult, int notAuthGameTime) {
        ChannelHandle.getHandle().certificateInfoSuccess((isNotAdult ? AuthCode.AUTH_MINOR : AuthCode.AUTH_ADULT).getCode(), "", notAuthGameTime);
    }

    @Override
    public void onAuthEnd(int resultCode) {
        ChannelHandle.getHandle().certificateInfoFailed(resultCode);
    }
}
