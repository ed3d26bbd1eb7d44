/*
 * Runs the face check of a session. No face SDK ships with this build, so the check can't be
 * made: the session ends as failed (61002) and the listener hears nothing.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.interfaces.OnSdkAuthListener;
import com.ixraro.mgp.sdk.mbi.authentication.ui.view.AuthView;
import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;

public class AuthSessionHolder {

    public static class Holder {
        public static final AuthSessionHolder INSTANCE = new AuthSessionHolder();
    }

    public void startFaceAuth(Activity activity, OnSdkAuthListener listener, AuthView view, Bundle bundle) {
        AuthLogger.error("face check unavailable: no face SDK in this build");
        view.abortAuth();
    }
}
