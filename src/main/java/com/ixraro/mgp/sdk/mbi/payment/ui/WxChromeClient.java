/*
 * Chrome client for WXH5PayFragment that passes each received page title to the fragment's
 * checkPageError, which may switch it to the error view.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WxChromeClient extends WebChromeClient {
    final WXH5PayFragment fragment;

    WxChromeClient(WXH5PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);

        fragment.checkPageError(title);
    }
}
