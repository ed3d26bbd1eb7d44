/*
 * The failed flag links the callbacks. onPageStarted clears it, a main-frame error sets it and
 * shows the error view, and onPageFinished shows the page only if no such error came.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the privacy page once it has loaded, or the dialog's error view when it failed.
 */
class PrivacyWebViewClient extends WebViewClient {
    private final PrivacyWebViewDialog webDialog;
    private boolean failed;

    PrivacyWebViewClient(PrivacyWebViewDialog dialog) {
        this.webDialog = dialog;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        failed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Errors of subresources such as images are ignored, so one broken asset does not hide a
        // page that loaded.
        if (request.isForMainFrame()) {
            failed = true;
            webDialog.showErrorView();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!failed) {
            webDialog.showWebView();
        }
    }
}
