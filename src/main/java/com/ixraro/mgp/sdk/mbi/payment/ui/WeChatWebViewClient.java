/*
 * Web view client for WeChatH5PayFragment that drives its view switching and its hand-off to
 * external apps. A finished page shows the web view and then has its title checked. Load errors
 * and HTTP 500 responses show the error view, and SSL errors cancel the load. weixin: and alipays:
 * URLs are opened in an external app instead of the WebView.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

class WeChatWebViewClient extends WebViewClient {
    final WeChatH5PayFragment fragment;

    WeChatWebViewClient(WeChatH5PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The web view is shown first so that checkPageError, run after it, can still switch to
        // the error view.
        fragment.showWebView();

        fragment.checkPageError(webView.getTitle());
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        PayLogger.error("onReceivedError(); errorCode = " + errorCode);
        super.onReceivedError(webView, errorCode, description, failingUrl);
        fragment.showError();
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        int statusCode = 0;

        // Below Lollipop statusCode stays 0, so the 500 check cannot match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusCode = webResourceResponse.getStatusCode();
        }
        PayLogger.error("onReceivedHttpError(); code = " + statusCode);
        // Only a 500 response shows the error view; a 404, for example, is only logged.
        if (500 == statusCode) {
            fragment.showError();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        PayLogger.info("shouldOverrideUrlLoading(); url = " + url);

        // These schemes are sent as ACTION_VIEW intents through the fragment's activity. True is
        // returned whether the app launched or the toast was shown, so the WebView never loads
        // them.
        if (url.startsWith("weixin:") || url.startsWith("alipays:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                fragment.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastManager.showToast(fragment.getActivity(), "");
            }
            return true;
        }
        // Other URLs go to the default handling, which lets the WebView load them.
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
