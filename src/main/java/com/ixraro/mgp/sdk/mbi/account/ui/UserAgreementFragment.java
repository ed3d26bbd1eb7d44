/*
 * Shows the user agreement in a dialog and reports its acceptance. With a network the page at
 * WebUrls.userAgreementTxtUrl loads in a WebView whose clients call back into the
 * package-visible methods here; without one, or when checkPageTitle sees an error page title, the
 * text comes from the CYUserAgreement.txt asset in a scrolling TextView. requestAgreement takes
 * uid and token from the arguments and sends the add-protocol action, and onAgreementAccepted
 * later passes them, with account, type and agreement_mode, to the dialog listener. Cancelling the
 * dialog cancels the login and finishes the host activity.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.GatewayUrls;
import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;

import java.io.InputStream;

public class UserAgreementFragment extends BaseDialogFragment {

    private WebView webView;
    TextView localTextView;
    /**
     * Set only in requestAgreement, together with uid; onAgreementAccepted passes null for both if
     * it runs first.
     */
    private String token;
    private String uid;

    /**
     * Built with this fragment when it is constructed, and installed on the WebView in
     * onViewCreated.
     */
    public WebChromeClient chromeClient = new UserAgreementChromeClient(this);

    public WebViewClient webViewClient = new UserAgreementWebViewClient(this);

    public UserAgreementFragment() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel, such as the back key, refuses the agreement: the login is cancelled and the
        // whole host activity finishes, not just this dialog.
        host.onLoginCancel();
        getActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_user_agreement_webview"), container, false);
        webView = (WebView) contentView.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_webView"));
        localTextView = (TextView) contentView.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_local"));
        Button agreeButton = (Button) contentView.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_user_agreement_Button"));
        // Lets the local agreement text scroll inside its view.
        localTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        agreeButton.setOnClickListener(new UserAgreementClickListener(this));
        return contentView;
    }

    @Override
    public void onDestroy() {
        // The WebView is cleared and destroyed, and loading dismissed, only while the activity is
        // not finishing.
        if (webView != null && getActivity() != null && !getActivity().isFinishing()) {
            webView.clearCache(true);
            webView.destroy();
        }
        if (host != null && getActivity() != null && !getActivity().isFinishing()) {
            host.dismissLoading();
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webView.getSettings();
        // Needed because applyPageStyle restyles the page through javascript: URLs.
        settings.setJavaScriptEnabled(true);
        // The agreement is always fetched fresh, never from the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextZoom(120);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // Connectivity is checked only once here; later load failures reach the local text through
        // checkPageTitle.
        boolean isNetworkConnected = NetWorkUtils.isNetworkConnected(getContext());
        if (isNetworkConnected) {
            webView.loadUrl(WebUrls.userAgreementTxtUrl);
        } else {
            showLocalAgreement();
        }
    }

    final void onAgreementAccepted() {
        // Bundle.getString returns null and getInt returns 0 for missing keys, so absent arguments
        // pass on as null or mode 0.
        String account = getArguments().getString("account");
        String accountType = getArguments().getString("type");
        int agreementMode = getArguments().getInt("agreement_mode");
        String message = getStringByName("mgp_sdk_2_0_toast_login_success");
        host.handleAgreementSuccess(agreementMode, message, uid, token, account, accountType);
    }

    final void showLocalAgreement() {
        AccountLog.debug("隐藏WebView,使用TextView展示用户协议");
        webView.setVisibility(View.GONE);
        localTextView.setVisibility(View.VISIBLE);
        try {
            // The asset is read on the calling thread and only setting the text is posted to the
            // UI thread.
            InputStream inputStream = getContext().getAssets().open("CYUserAgreement.txt");
            String agreement = PlatformUtils.inputStreamToString(inputStream);
            getActivity().runOnUiThread(new AgreementTextRunnable(this, agreement));
        } catch (Exception e1) {
            AccountLog.debug("读取本地用户协议发生异常:" + e1.toString());
            // If the asset cannot be read, the web page is loaded again when both the WebView and
            // a connection exist.
            if (webView != null && NetWorkUtils.isNetworkConnected(getContext())) {
                webView.loadUrl(WebUrls.userAgreementTxtUrl);
            }
        }
    }

    /**
     * Only reverses the visibility set by showLocalAgreement; nothing is loaded.
     */
    final void showWebAgreement() {
        AccountLog.debug("隐藏TextView,使用WebView展示用户协议");
        webView.setVisibility(View.VISIBLE);
        localTextView.setVisibility(View.GONE);
    }

    // Lets the web clients of this fragment restyle the loaded page
    static void styleWebView(UserAgreementFragment fragment, WebView view) {
        fragment.applyPageStyle(view);
    }

    private void applyPageStyle(WebView webview) {
        // Sets the page body background to #ececec and its text color to black.
        String js = "javascript:function getSub(){document.getElementsByTagName('body')[0].style.background='#ececec'};getSub();" + "javascript:document.body.style.setProperty(\"color\", \"black\");";
        webview.loadUrl(js);
    }

    final void requestAgreement() {
        Bundle arguments = getArguments();
        // getArguments must be non-null here; uid and token are kept for onAgreementAccepted.
        uid = arguments.getString("uid");
        token = arguments.getString("token");
        String requestLabel = CyNetwork.getInstance().requestAccountAction(GatewayUrls.addProtocolPath, uid, token, new UserAgreementCallback(this));
        host.showLoading(null, new UserAgreementLoadingListener(this, requestLabel));
    }

    final void checkPageTitle(String title) {
                    // Any matching substring switches to the local text: the two Chinese phrases
                    // for a page that cannot be opened or found, 404, 500, Error or state=false;
                    // matching is case-sensitive, and other errors leave the WebView showing.
                    if (title.contains("网页无法打开") || title.contains("找不到网页") || title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("state=false")) {
                        //隐藏网页,使用本地TextView展示使用协议
                        showLocalAgreement();
                    }
                }
}
