/*
 * On each insets dispatch, hands the insets to NotchUtil to set the web view's margins for notched
 * screens. It then returns the same insets object, so nothing is consumed here.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;
import android.view.WindowInsets;

import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

class NotchInsetsListener implements View.OnApplyWindowInsetsListener {

    final WebViewFragment fragment;

    NotchInsetsListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        NotchUtil.setNotchScreenWebViewMargins(fragment.getContext(), fragment.webView, insets);
        return insets;
    }

}
