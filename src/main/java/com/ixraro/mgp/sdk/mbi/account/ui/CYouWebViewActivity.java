/*
 * The SDK's own browser page, opened by LoginPanel when no app takes a link: shows the "url" extra
 * in a WebView with the page title above; the back button steps back in the page history, then
 * closes.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

public class CYouWebViewActivity extends Activity implements View.OnClickListener {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_web"));
        final TextView titleView = findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_title_tv"));
        findViewById(ResourcesUtil.getId("mgp_sdk_4_0_web_title_back_ImageButton")).setOnClickListener(this);
        webView = findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new CYouWebTitleClient(titleView));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
