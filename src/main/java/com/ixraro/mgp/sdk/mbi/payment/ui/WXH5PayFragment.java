/*
 * Hosts a web pay page in a fragment and reports the outcome to the PayResultListener passed to
 * the constructor. onViewCreated reads the order id and pay URL from the arguments, configures the
 * web view, and installs the JS_PayNotify bridge along with WxWebViewClient and WxChromeClient. It
 * then loads the URL, or shows the error view if it cannot. The page reports success, failure or
 * close through the bridge. The two clients switch between the web view and the error view as
 * loads finish or fail, and RetryClickListener reloads payUrl when the error view is tapped.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

@SuppressLint("ValidFragment")
public class WXH5PayFragment extends BaseFragment {
    /**
     * Built in a field initializer, so the chrome client holds this fragment from construction; it
     * is attached to the web view in onViewCreated.
     */
    public WebChromeClient chromeClient = new WxChromeClient(this);
    /**
     * Package-visible so RetryClickListener can reload payUrl into webView; webView is set in
     * onCreateView and payUrl in onViewCreated, so both are null before those run.
     */
    WebView webView;
    String payUrl;
    private TextView errorView;

    /**
     * Set only in the constructor and may be null; every bridge method checks it before reporting.
     */
    private PayResultListener resultListener;
    /**
     * Read from the order_id argument in onViewCreated and passed along with every result.
     */
    private String orderId;

    public WXH5PayFragment(PayResultListener listener) {
        this.resultListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId(""), container, false);

        // Both views are looked up by resource name, and onViewCreated uses them without null
        // checks, so the layout must contain these ids.
        webView = (WebView) view.findViewById(ResourceUtils.getId("wx_h5_pay_web_view"));
        errorView = (TextView) view.findViewById(ResourceUtils.getId("wx_h5_error_view"));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here, and it is expected to carry order_id and
        // wx_h5_pay_url.
        orderId = getArguments().getString("order_id");

        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page to call the JS_PayNotify bridge added below.
        webSettings.setJavaScriptEnabled(true);

        // With no cache, the first load and every retry fetch the pay page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 注入JS
        webView.addJavascriptInterface(new WxJsBridge(), "JS_PayNotify");

        // The bridge and both clients are in place before loadUrl starts the first load, so its
        // callbacks reach them.
        webView.setWebViewClient(new WxWebViewClient());
        webView.setWebChromeClient(chromeClient);

        payUrl = getArguments().getString("wx_h5_pay_url");
        // The first load needs a connection and a non-empty URL; for example, being offline or
        // lacking a wx_h5_pay_url argument shows the error view instead, and the user can tap it
        // to retry.
        if (NetWorkUtils.isNetworkConnected(getContext()) && !TextUtils.isEmpty(payUrl)) {
            webView.loadUrl(payUrl);
        } else {
            showErrorView();
        }

        // The retry listener repeats the same checks before reloading, so tapping while still
        // offline leaves the error view showing.
        errorView.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Called after every finished page; checkPageError, which runs next, may switch straight back
     * to the error view.
     */
    private void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * Called with the page title both by WxChromeClient when a title arrives and by
     * WxWebViewClient after a page finishes.
     */
    final void checkPageError(String title) {
        if (title.contains("网页无法打开") || title.contains("") || title.contains("500") || title.contains("Error") || title.contains("state=false")) {
            showErrorView();
        }
    }

    /**
     * The web view is only hidden, not cleared, so a retry loads into the same instance and
     * onPageFinished shows it again.
     */
    private void showErrorView() {
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    // webView 访问 App 本地 api
    public class WxJsBridge {

        /**
         * Page script calls these methods through the name JS_PayNotify, on a WebView background
         * thread rather than the main thread.
         */
        @JavascriptInterface
        public void paySuccess() {
            PayLogger.error("");
            if (resultListener != null) {
                // Reports success with the order id read in onViewCreated; the fragment itself
                // stays open.
                resultListener.onPayResult(true, orderId, "");
            }
        }

        @JavascriptInterface
        public void payFail() {
            PayLogger.error("");
            if (resultListener != null) {
                resultListener.onPayResult(false, orderId, "");
            }
        }

        @JavascriptInterface
        public void close() {
            PayLogger.error("");
            if (resultListener != null) {
                resultListener.onPayResult(false, orderId, "");
            }
            // The failed result is reported first, and then the hosting activity is finished,
            // taking this fragment with it.
            getActivity().finish();
        }

        @JavascriptInterface
        public boolean isNotch() {
            // Lets the page adapt its layout to a notched screen; the value comes straight from
            // NotchUtil.
            return NotchUtil.getScreenType(getActivity());
        }

        @JavascriptInterface
        public int screenOrient() {
            // Returns the Configuration orientation constant, for example 1 for portrait and 2 for
            // landscape.
            int orientation = getActivity().getResources().getConfiguration().orientation;
            return orientation;
        }
    }

    /**
     * An inner class, so it can call the fragment's private showWebView and showErrorView
     * directly.
     */
    private class WxWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            // The web view is shown first and the title is checked afterwards, so an error title
            // still ends on the error view.
            showWebView();

            checkPageError(webView.getTitle());
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            PayLogger.error("onReceivedError 加载页面的服务器出现错误:" + errorCode);
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Any load error, such as no connection, is logged with its code and then switches to
            // the error view.
            showErrorView();
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            int statusCode = 0;

            // statusCode stays 0 unless this check passes, so the 500 branch can only run on
            // Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                statusCode = webResourceResponse.getStatusCode();
            }
            PayLogger.error("onReceivedHttpError code:" + statusCode);
            // Only a 500 response switches to the error view; a 404, for example, is only logged
            // and the page stays visible.
            if (500 == statusCode) {
                showErrorView();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops any load whose certificate check fails.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            PayLogger.error("=== shouldOverrideUrlLoading url = " + url);

            // weixin: and alipays: links are handed to whichever app handles ACTION_VIEW for them;
            // true is returned even when no app is found and the toast is shown, so the WebView
            // never tries to load these schemes itself.
            if (url.startsWith("weixin:") || url.startsWith("alipays:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastManager.showToast(getActivity(), "");
                }
                return true;
            }
            // Other URLs fall through to the default handling, which lets the WebView load them.
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}
