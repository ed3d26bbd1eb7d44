/*
 * Shows the page title in the fragment's title view, cut to at most ten characters.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleClient extends WebChromeClient {

    final WebViewFragment fragment;

    WebTitleClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // A 14-character title keeps characters 0 through 9. A title of ten or fewer passes
        // through unchanged.
        title = (title.length() > 10) ? title.substring(0, 10) : title;
        fragment.titleView.setText(title);
    }
}
