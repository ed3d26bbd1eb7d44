/*
 * Shows a single web page, such as an agreement, in a non-cancelable dialog with a title, a back
 * button and an error view. Callers set the title and URL through the chained setters before
 * show(), because onCreate reads both when it configures the WebView. The page loads only when the
 * network is connected and the URL is non-empty; otherwise the error view replaces the WebView.
 * The helper clients and listeners use the package-private webView and webViewUrl fields and the
 * show methods to switch between page and error view or to reload.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

public class PrivacyWebViewDialog extends Dialog {

    /**
     * Created in the constructor and installed on the WebView in setupWebView, so replacing them
     * before the dialog is first shown changes which clients are used.
     */
    public WebChromeClient UserAgreementChromeClient;
    public WebViewClient UserAgreementClient;
    WebView webView;
    String webViewUrl;
    private TextView titleView;
    private TextView errorView;
    private Button backButton;
    //标题文字
    private String titleStr;

    public PrivacyWebViewDialog(Context context) {
        super(context, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        UserAgreementChromeClient = new TitleChromeClient(this);
        UserAgreementClient = new PrivacyWebViewClient(this);
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    final void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_privacy_webview"));
        // Back press and outside touches are ignored; the dialog closes only through the back
        // button, which also destroys the WebView.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViews();
        setupWebView();
        bindClicks();
    }

    public PrivacyWebViewDialog setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public PrivacyWebViewDialog setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
        return this;
    }

    private void bindClicks() {
        backButton.setOnClickListener(new WebViewBackClickListener(this));
        errorView.setOnClickListener(new WebViewReloadClickListener(this));
    }

    private void findViews() {
        titleView = findViewById(ResourcesUtil.getId("common_privacy_webView_title"));
        webView = findViewById(ResourcesUtil.getId("common_privacy_webView"));
        errorView = findViewById(ResourcesUtil.getId("common_privacy_webView_error"));
        backButton = findViewById(ResourcesUtil.getId("common_privacy_webView_back_btn"));
    }

    final void showErrorView() {
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void setupWebView() {
        //显示标题
        if (titleView != null && !TextUtils.isEmpty(titleStr)) {
            // Strips line breaks to keep the title on one line. Because "\n" is removed first,
            // "A\r\nB" becomes "A\rB" and then "AB" on the "\r" pass.
            String str = titleStr.replaceAll("\n", "").replaceAll("\r\n", "").replaceAll("\r", "").trim();
            titleView.setText(str);
        }
        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //不需要滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // Every load bypasses the cache, and page text is scaled to 120%.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setTextZoom(120);
        webView.setWebViewClient(UserAgreementClient);
        webView.setWebChromeClient(UserAgreementChromeClient);
        if (NetWorkUtils.isNetworkConnected(getContext()) && !TextUtils.isEmpty(webViewUrl)) {
            webView.loadUrl(webViewUrl);
        } else {
            showErrorView();
        }
    }

    /**
     * A title containing any of these markers switches to the error view, including any title that
     * merely contains "500" or "Error". Other titles leave the current view as it is.
     */
    final void checkLoadError(String title) {
        if (title.contains("网页无法打开") || title.contains("找不到网页") || title.contains("500") || title.contains("Error") || title.contains("state=false")) {
            showErrorView();
        }
    }
}
