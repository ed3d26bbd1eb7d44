/*
 * Drives the agreement web view's loading indicator and chooses between the web agreement and the
 * local one. Loading is shown when a page starts and is dismissed when it finishes or fails. A
 * finished page shows the web agreement, checks its title and restyles the view. A connection
 * error, an SSL error, or an HTTP 404 or 500 switches to the local agreement.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;

class UserAgreementWebViewClient extends WebViewClient {
    final UserAgreementFragment agreementFragment;

    UserAgreementWebViewClient(UserAgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        agreementFragment.host.dismissLoading();
        // The web agreement is shown first; the title check can then act on the loaded page.
        agreementFragment.showWebAgreement();
        agreementFragment.checkPageTitle(view.getTitle());
        UserAgreementFragment.styleWebView(agreementFragment, view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        AccountLog.info("Web setWebViewClient 开始加载网页:" + url);
        // When the fragment has no host, the loading indicator is skipped.
        if (agreementFragment.host != null) {
            agreementFragment.host.showLoading("", null);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        AccountLog.info("Web setWebViewClient 加载页面的服务器出现错误:" + errorCode);
        super.onReceivedError(view, errorCode, description, failingUrl);
        agreementFragment.host.dismissLoading();
        agreementFragment.showLocalAgreement();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The status stays 0 below Lollipop, so there no HTTP error triggers the local fallback.
        int statusCode = 0;
        super.onReceivedHttpError(view, request, errorResponse);
        agreementFragment.host.dismissLoading();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusCode = errorResponse.getStatusCode();
        }
        AccountLog.info("Web setWebViewClient onReceivedHttpError code:" + statusCode);
        // Other status codes keep the current page; loading is dismissed either way.
        if (404 == statusCode || 500 == statusCode) {
            agreementFragment.showLocalAgreement();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AccountLog.info("Web setWebViewClient 处理https请求:" + error);
        // Refuse pages with invalid certificates and fall back to the local agreement
        handler.cancel();
        agreementFragment.host.dismissLoading();
        agreementFragment.showLocalAgreement();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AccountLog.info("Web setWebViewClient shouldOverrideUrlLoading:" + url);
        // Loading the URL here and returning true keeps every link inside this web view.
        view.loadUrl(url);
        return true;
    }
}
