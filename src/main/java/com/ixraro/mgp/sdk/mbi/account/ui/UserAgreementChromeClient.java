/*
 * Chrome client for the agreement web view. It hides the host's loading indicator once progress
 * reaches 100 and hands every received page title to the fragment for checking.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UserAgreementChromeClient extends WebChromeClient {
    final UserAgreementFragment agreementFragment;

    UserAgreementChromeClient(UserAgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            agreementFragment.host.dismissLoading();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        agreementFragment.checkPageTitle(title);
    }
}
