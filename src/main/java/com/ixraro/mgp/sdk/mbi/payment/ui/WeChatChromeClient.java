/*
 * Chrome client for WeChatH5PayFragment that passes each received page title to the fragment's
 * checkPageError, which may replace the web view with the error view.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeChatChromeClient extends WebChromeClient {
    final WeChatH5PayFragment fragment;

    WeChatChromeClient(WeChatH5PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);

        fragment.checkPageError(title);
    }
}
