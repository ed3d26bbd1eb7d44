/*
 * Closes the web dialog from its back button. It first clears the WebView cache, including disk
 * files, and destroys the WebView, after which the WebView can no longer load pages.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

class WebViewBackClickListener implements View.OnClickListener {

    final PrivacyWebViewDialog webDialog;

    WebViewBackClickListener(PrivacyWebViewDialog dialog) {
        this.webDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (webDialog.webView != null) {
            webDialog.webView.clearCache(true);
            webDialog.webView.destroy();
        }
        webDialog.dismiss();
    }

}
