/*
 * Handles taps on WXH5PayFragment's error view by reloading its pay URL, but only when the web
 * view exists, the network is connected and the URL is non-empty; otherwise the tap does nothing.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;

class RetryClickListener implements View.OnClickListener {
    final WXH5PayFragment fragment;

    RetryClickListener(WXH5PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.webView != null && NetWorkUtils.isNetworkConnected(fragment.getContext()) && !TextUtils.isEmpty(fragment.payUrl)) {
            fragment.webView.loadUrl(fragment.payUrl);
        }
    }
}
