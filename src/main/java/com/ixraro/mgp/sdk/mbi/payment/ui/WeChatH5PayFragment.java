/*
 * Shows a web pay page inside a dialog fragment created through the nested Builder. Builder puts
 * the order id and pay URL into the arguments and keeps the result listener in a static field. The
 * base class's hooks supply the layout, find and size the views, read the arguments, set up the
 * back key and the web view, and bind the error view's retry tap. The page reports through
 * WeChatJsBridge and the back key through WeChatKeyListener; both end in finishPay, which notifies
 * the static listener and dismisses the dialog. WeChatWebViewClient and WeChatChromeClient switch
 * between the web view and the error view.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.payment.ui.base.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.payment.utils.PayLogger;
import com.ixraro.mgp.sdk.mbi.payment.utils.ResourceUtils;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

public class WeChatH5PayFragment extends BaseDialogFragment {
    /**
     * Both clients are built with this fragment, so the package-level client classes can call
     * showWebView, showError and checkPageError on it.
     */
    private final WebChromeClient chromeClient = new WeChatChromeClient(this);
    private final WebViewClient webViewClient = new WeChatWebViewClient(this);

    private WebView webView;
    private TextView errorView;

    private String payUrl;
    private String orderId;
    /**
     * Set by the bridge's paySuccess and payFail and read by WeChatKeyListener, so a back press
     * reports whatever the page last said; it stays false until the page reports success.
     */
    boolean paySuccess;

    @Override
    protected String getLayoutName() {
        return "";
    }

    @Override
    protected void findViews() {
        // Looked up by name, and later steps use both views without null checks, so the layout
        // must contain them.
        webView = (WebView) findViewByName("wx_h5_pay_web_view");
        errorView = (TextView) findViewByName("wx_h5_error_view");

        // Fixes the web view at 340 by 300, converted through dip2px, replacing whatever size the
        // layout gave it.
        int width = PlatformUtils.dip2px(context, 340.0F);
        int height = PlatformUtils.dip2px(context, 300.0F);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);
        webView.setLayoutParams(linearParams);
    }

    @Override
    protected void initData() {
        // getArguments() is null unless arguments were set, so the fragment has to be created
        // through Builder.
        orderId = getArguments().getString("order_id");
        payUrl = getArguments().getString("wx_h5_pay_url");

        // The key listener is attached only when a dialog exists; without one, back presses never
        // reach finishPay.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new WeChatKeyListener(this));
        }
        setCancelable(true);

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the page to call the JS_PayNotify bridge.
        webSettings.setJavaScriptEnabled(true);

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
        webView.addJavascriptInterface(new WeChatJsBridge(), "JS_PayNotify");

        // The clients and the bridge are set before the first load, so its callbacks reach them.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        payUrl = getArguments().getString("wx_h5_pay_url");
        // Needs a connection and a non-empty URL; for example, being offline or lacking a
        // wx_h5_pay_url argument shows the error view at once.
        if (NetWorkUtils.isNetworkConnected(getContext()) && !TextUtils.isEmpty(payUrl)) {
            webView.loadUrl(payUrl);
        } else {
            showError();
        }
    }

    final void showError() {
        webView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    final void showWebView() {
        webView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {
        errorView.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        // 出错页面的点击
        if (view.getId() == ResourceUtils.getId("wx_h5_error_view")) {
            // Retries only when the web view exists, the device is online and payUrl is non-empty;
            // otherwise the tap does nothing and the error view stays.
            if (webView != null && NetWorkUtils.isNetworkConnected(getContext()) && !TextUtils.isEmpty(payUrl)) {
                webView.loadUrl(payUrl);
            }
        }
    }

    /**
     * Called with each received title by WeChatChromeClient, and by WeChatWebViewClient after a
     * page finishes.
     */
    final void checkPageError(String title) {
        if (title.contains("网页无法打开") || title.contains("") || title.contains("500") || title.contains("Error") || title.contains("state=false")) {
            showError();
        }
    }

    /**
     * The bridge methods and the back-key listener all end here. The listener is the static one
     * from Builder, shared by every instance, and dismissAllowingStateLoss lets the dismiss go
     * through even after the host has saved its state.
     */
    void finishPay(boolean payResult) {
        if (Builder.resultListener != null) {
            Builder.resultListener.onPayResult(payResult, orderId, "");
        }

        dismissAllowingStateLoss();
    }

    // webView 访问 App 本地 api
    public class WeChatJsBridge {
        @JavascriptInterface
        public void paySuccess() {
            PayLogger.info("H5 paySuccess()");

            // The flag is recorded before finishPay, so WeChatKeyListener would see the same
            // result.
            paySuccess = true;
            finishPay(true);
        }

        @JavascriptInterface
        public void payFail() {
            PayLogger.error("H5 payFail()");

            paySuccess = false;
            finishPay(false);
        }

        @JavascriptInterface
        public void close() {
            PayLogger.info("H5 close()");

            // close() reports failure but leaves paySuccess unchanged.
            finishPay(false);
        }

        @JavascriptInterface
        public boolean isNotch() {
            return NotchUtil.getScreenType(getActivity());
        }

        @JavascriptInterface
        public int screenOrient() {
            // Uses the base class's context, whereas isNotch uses getActivity(); returns 1 for
            // portrait and 2 for landscape.
            int orientation = context.getResources().getConfiguration().orientation;
            return orientation;
        }
    }

    /**
     * Collects the arguments for one fragment. The listener is stored statically, so the most
     * recent setResultListener call on any Builder is the one every shown fragment reports to.
     */
    public static class Builder {
        private static PayResultListener resultListener;

        private final Bundle args = new Bundle();

        public Builder setOrderId(String orderId) {
            args.putString("order_id", orderId);
            return this;
        }

        public Builder setResultListener(PayResultListener resultListener) {
            // Replaces the listener for every fragment, including ones already showing.
            Builder.resultListener = resultListener;
            return this;
        }

        public Builder setPayUrl(String payUrl) {
            args.putString("wx_h5_pay_url", payUrl);
            return this;
        }

        public void show(FragmentManager fm) {
            // A null manager is logged and nothing is shown.
            if (fm == null) {
                PayLogger.error("FragmentManager is null");
                return;
            }

            WeChatH5PayFragment wxH5PayFragment = createFragment();

            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is added with a tag and no container, so it appears as a dialog;
            // commitAllowingStateLoss lets show run even after the host has saved its state.
            transaction.add(wxH5PayFragment, "WeChatH5PayFragment");
            transaction.show(wxH5PayFragment);
            transaction.commitAllowingStateLoss();
        }

        private WeChatH5PayFragment createFragment() {
            WeChatH5PayFragment fragment = new WeChatH5PayFragment();
            // Each show creates a new fragment, but passes it this Builder's same args bundle.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
