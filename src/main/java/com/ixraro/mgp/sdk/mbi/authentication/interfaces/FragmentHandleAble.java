/*
 * What the auth dialog fragments ask of their host activity.
 */
package com.ixraro.mgp.sdk.mbi.authentication.interfaces;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.authentication.ui.LoadingDialog;

/**
 * Implemented by the host activity. BaseDialogFragment stores it in onAttach as fragmentHandler,
 * which stays null when the host doesn't implement this interface.
 */
public interface FragmentHandleAble {
    void switchDialog(String tag, Bundle args);

    void showLoading(String message, LoadingDialog.CancelListener listener);

    void dismissLoading();

    void authSwitchUser();

    void authFail();

    /**
     * AuthIDResponse calls this after status 1, with the form's arguments.
     */
    void authSendDone(Bundle bundle);

    void startFaceRecognition(OnSdkAuthListener listener, boolean isNotAdult, int notAuthGameTime);
}
