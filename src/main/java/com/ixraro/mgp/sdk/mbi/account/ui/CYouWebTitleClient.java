/*
 * Shows the page title of the SDK's browser page (CYouWebViewActivity) in its title view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class CYouWebTitleClient extends WebChromeClient {
    final TextView titleView;

    CYouWebTitleClient(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        titleView.setText(title);
    }
}
