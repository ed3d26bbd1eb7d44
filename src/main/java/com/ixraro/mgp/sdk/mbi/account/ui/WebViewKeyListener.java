/*
 * Takes over the back key for the fragment's web view. A back key-down moves back in the page
 * history or, with no history left, finishes the host activity. The event is consumed either way.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

class WebViewKeyListener implements View.OnKeyListener {

    final WebViewFragment fragment;

    WebViewKeyListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (fragment.webView.canGoBack()) {
                // The cache mode stays LOAD_NO_CACHE for every later load in this view, not just
                // this back step.
                fragment.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                fragment.webView.goBack();
            } else {
                fragment.host.finishActivity();
            }
            return true;
        }
        // Key-up and other keys fall through to default handling.
        return false;
    }
}
