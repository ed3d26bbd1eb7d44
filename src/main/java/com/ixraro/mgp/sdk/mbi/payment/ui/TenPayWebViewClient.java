/*
 * Web view client for TenPayFragment. It watches navigation for the return URL built from the
 * fragment's pay info and ends the pay as a success when that URL appears. It dismisses the
 * fragment's loading dialog when a page finishes or fails, and it swaps the web view for the error
 * view on load errors. Any load that hits an SSL error is cancelled.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.payment.CallbackUrls;

class TenPayWebViewClient extends WebViewClient {
    final TenPayFragment fragment;

    TenPayWebViewClient(TenPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.loadUrl(url);
        } else {
            view.loadUrl(url);
        }

        // A URL counts as a success if it begins with the return URL, including one with extra
        // path or query text; finishPay(true) runs and true is returned.
        if (url.startsWith(CallbackUrls.getReturnUrl(fragment.payInfo))) {
            fragment.finishPay(true);
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The isShown check means the views are swapped only while the error view is still hidden;
        // the loading dialog is dismissed in either case.
        if (!fragment.errorView.isShown()) {
            fragment.errorView.setVisibility(View.VISIBLE);
            fragment.webView.setVisibility(View.GONE);
        }

        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
