/*
 * Retries the page when the error view is tapped. It reloads the dialog's URL only if the WebView
 * exists, the network is connected and the URL is non-empty; otherwise the tap does nothing.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;

class WebViewReloadClickListener implements View.OnClickListener {

    final PrivacyWebViewDialog webDialog;

    WebViewReloadClickListener(PrivacyWebViewDialog dialog) {
        this.webDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (webDialog.webView != null
                && NetWorkUtils.isNetworkConnected(webDialog.getContext())
                && !TextUtils.isEmpty(webDialog.webViewUrl)) {
            webDialog.webView.loadUrl(webDialog.webViewUrl);
        }
    }

}
