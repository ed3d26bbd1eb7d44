/*
 * Passes every page title the WebView receives to the dialog's checkLoadError, which switches to
 * the error view when the title signals a failed load.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {

    final PrivacyWebViewDialog webDialog;

    TitleChromeClient(PrivacyWebViewDialog dialog) {
        this.webDialog = dialog;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webDialog.checkLoadError(title);
    }

}
