/*
 * What AuthModel asks of the activity that shows the check.
 */
package com.ixraro.mgp.sdk.mbi.authentication.ui.view;

import android.os.Bundle;

public interface AuthView {
    void handleAuthType(int authType, Bundle args);

    void startLoading(String message);

    void dismissLoadingView();

    void finishActivity();

    void abortAuth();

    void finishAsCancelled();

    void authSwitchUser();
}
