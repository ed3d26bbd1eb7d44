/*
 * Ties the fragment's loading dialog and error view to page events. The dialog shows when a page
 * starts and is dismissed when it finishes or fails. An error sets loadFailed to true and swaps
 * the web view for the error view. onPageFinished brings the web view back only while that flag is
 * still false, so a page that failed stays on the error screen; each page start clears the flag
 * and records the page's address, which the web bridge checks.
 * Every link is loaded inside the same web view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class WebPageClient extends WebViewClient {

    final WebViewFragment fragment;

    WebPageClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        if (!fragment.loadFailed) {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        fragment.loadFailed = false;
        fragment.pageUrl = url;
        // The isShowing check keeps back-to-back page starts, such as redirects, from calling show
        // on a dialog that is already up.
        if ((fragment.loadingDialog != null) && (!fragment.loadingDialog.isShowing())) {
            fragment.loadingDialog.show();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String url) {
        AccountLog.debug("onReceivedError:");
        fragment.loadFailed = true;
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        fragment.webView.setVisibility(View.GONE);
        fragment.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default handling cancels the load for an invalid certificate
        super.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl marks the URL as handled, so the WebView does not pass it
        // to another app.
        fragment.webView.loadUrl(url);
        return true;
    }

}
