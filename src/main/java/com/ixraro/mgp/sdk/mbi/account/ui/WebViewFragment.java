/*
 * Full-screen dialog fragment that shows the web page given in the url argument. The page loads
 * only when the first stored account record has a token; otherwise an error view appears instead.
 * A JavaScript bridge lets pages on the same host as that url close the screen, log out, open the
 * charge history, and update the stored token and login name, with the new token also saved to
 * preferences. Back steps through web history before closing the activity, and dismissing the
 * fragment finishes the activity once no fragment is visible.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.CYAccountSDK;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoadingDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;

import java.util.List;

public class WebViewFragment extends BaseDialogFragment implements View.OnClickListener {
    TextView titleView;
    WebView webView;
    TextView errorView;
    LoadingDialog loadingDialog;
    boolean loadFailed;
    /**
     * Read by the bridge's host check. It is volatile so the bridge methods, which the WebView
     * calls on its own thread, see the latest value.
     */
    volatile String pageUrl;

    @Override
    public void onClick(View v) {
        // The close button always finishes the whole activity, while the back button first steps
        // back through web history.
        if (v.getId() == ResourcesUtil.getId("mgp_title_right_ibth")) {
            getActivity().finish();
        } else if (v.getId() == ResourcesUtil.getId("mgp_title_left_ibtn")){
            if (webView.canGoBack()){
                // LOAD_NO_CACHE stays set for every later load in this view, not just this back
                // step.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.goBack();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Translucent full-screen theme with no title bar, so the layout supplies its own title
        // row.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every view and layout is looked up by resource name through ResourcesUtil, so these
        // names must exist in the host app's resources.
        View view = inflater.inflate(ResourcesUtil.getLayout("mgp_sdk_2_0_webview"), container, false);
        loadingDialog = new LoadingDialog(getContext());
        LinearLayout titleLayout = view.findViewById(ResourcesUtil.getId("mgp_title_layout"));
        NotchUtil.setTitleViewHeight(getContext(), titleLayout);
        titleView = view.findViewById(ResourcesUtil.getId("mgp_title_tv"));
        webView = view.findViewById(ResourcesUtil.getId("web_view"));
        errorView = view.findViewById(ResourcesUtil.getId("tv_web_error"));
        ImageButton backButton = view.findViewById(ResourcesUtil.getId("mgp_title_left_ibtn"));
        ImageButton closeButton = view.findViewById(ResourcesUtil.getId("mgp_title_right_ibth"));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        NotchUtil.setTitleLeftButtonMargins(getContext(), backButton, 60, 36);
        NotchUtil.setTitleRightButtonMargins(getContext(), closeButton, 60, 36);
        // Needs webView assigned above, because the insets listener is attached to it.
        setupWindowInsets();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is assigned in onCreateView; destroying it here releases the web content when
        // the fragment goes away.
        webView.destroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Without an activity or fragment manager there is nothing to check or finish.
        if (null == getActivity() || null == getActivity().getSupportFragmentManager()){
            return;
        }
        // Example: two fragments with one visible gives a count of 1 and the activity stays; with
        // both hidden the count is 0 and the activity finishes.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0){
            int visibleCount = 0;
            for (int i = 0; i < fragments.size(); i ++){
                if (fragments.get(i).isVisible()){
                    visibleCount ++;
                }
            }
            if (visibleCount == 0) {
                // The isFinishing check keeps finish from being called again on an activity that
                // is already closing.
                if (null != getActivity() && !getActivity().isFinishing()){
                    getActivity().finish();
                }
            }
        }else {
            if (null != getActivity() && !getActivity().isFinishing()){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript must be on for pages to reach the bridge added below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        String userAgentString = webView.getSettings().getUserAgentString();
        // Extends the default user agent with SDK version and channel tokens, sent with every
        // request from this view.
        webView.getSettings().setUserAgentString(userAgentString + "SDKVersion/v3.5.5 SDKChannel/And_ChengYou_Official");
        webView.setOnKeyListener(new WebViewKeyListener(this));
        WebPageClient webPageClient = new WebPageClient(this);
        WebTitleClient titleClient = new WebTitleClient(this);
        webView.setWebChromeClient(titleClient);
        webView.setWebViewClient(webPageClient);
        // Page scripts call the bridge's annotated methods through the object name given here.
        webView.addJavascriptInterface(new WebJsBridge(), "cyuc");
        // Only the first stored record's token matters; an absent or empty list, or an empty
        // token, shows the error view and skips loading.
        List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
        String token = "";
        if (accounts != null && !accounts.isEmpty()) {
            AccountRecord record = accounts.get(0);
            token = record.getToken();
        }
        if (TextUtils.isEmpty(token)) {
            webView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The url argument must be present; the token checked above is not passed to the page.
        String url = getArguments().getString("url");
        AccountLog.info("WebViewFragment->Url:" + (!TextUtils.isEmpty(url) ? url : ""));
        webView.loadUrl(url);
    }

    public class WebJsBridge {
        /** Only the pages of the host this fragment loads itself may use the bridge. */
        private boolean ownPage() {
            // Only the hosts are compared, so scheme, port and path are ignored, and a null
            // pageUrl rejects every call.
            return pageUrl != null && TextUtils.equals(Uri.parse(pageUrl).getHost(), Uri.parse(getArguments().getString("url")).getHost());
        }

        @JavascriptInterface
        public void closeview() {
            if (!ownPage()) return;
            AccountLog.info("closeview");
            getActivity().finish();
        }

        @JavascriptInterface
        public void logout() {
            if (!ownPage()) return;
            AccountLog.info("web logout");
            CYAccountSDK.getInstance().logout();
            getActivity().finish();
        }

        @JavascriptInterface
        public void tonativepage(String pageKey) {
            if (!ownPage()) return;
            // Only PAGEKEY_CHARGE_HISTORY is acted on; any other key does nothing.
            if (pageKey.equals("PAGEKEY_CHARGE_HISTORY")) {
                host.onCallPayHistory();
            }
        }

        @JavascriptInterface
        public void update_cysid(String old_token, String new_token) {
            if (!ownPage()) return;
            AccountLog.debug("update token");
            // Only the first record gets the new token, and old_token is not compared. The token
            // is saved to preferences even when no record exists.
            List<AccountRecord> accountRecords = AccountStorage.getInstance().getAccounts();
            if (accountRecords != null && !accountRecords.isEmpty()) {
                AccountRecord old = accountRecords.get(0);
                old.setToken(new_token);
                AccountStorage.getInstance().saveAccount(old);
            }
            saveAuthToken(new_token);
        }

        @JavascriptInterface
        public void update_loginname(String old_cysid, String new_cysid, String old_loginname, String new_loginname) {
            if (!ownPage()) return;
            AccountLog.debug("update cysid");
            AccountLog.debug("old oldname = " + old_loginname + " and newname = " + new_loginname);
            // Built up front because two branches below store the account as TYPE:E followed by
            // the new name.
            String prefix = "TYPE:E" + new_loginname;
            List<AccountRecord> accountRecords = AccountStorage.getInstance().getAccounts();
            if (accountRecords != null && !accountRecords.isEmpty()) {
                AccountRecord old = accountRecords.get(0);
                // new_cysid becomes the record's token, the same way update_cysid handles its
                // token.
                old.setToken(new_cysid);
                String oldAccoutName = accountRecords.get(0).getAccount();
                // The name changes only when both the new and stored names are non-empty. Example
                // with new name xyz: stored TYPE:Pabc becomes TYPE:Pxyz, stored TYPE:Tabc becomes
                // TYPE:Exyz, and a stored name of six or fewer characters becomes TYPE:Exyz.
                if (!TextUtils.isEmpty(new_loginname)) {
                    if (!TextUtils.isEmpty(oldAccoutName)) {
                        // Keep the six-character type prefix; a TYPE:T account is stored as TYPE:E
                        if (oldAccoutName.length() > 6) {
                            String tagString = oldAccoutName.substring(0, 6);
                            if (tagString.equals("TYPE:T")) {
                                old.setAccount(prefix);
                            } else {
                                old.setAccount(tagString + new_loginname);
                            }
                        } else {
                            old.setAccount(prefix);
                        }
                    }
                }
                // The record is saved even when its name is unchanged, so the new token is still
                // stored.
                AccountStorage.getInstance().saveAccount(old);
            }
            saveAuthToken(new_cysid);
        }
    }

    /**
     * Stores a non-empty token under CYAuth and authToken. An empty token is skipped, and any
     * exception is logged rather than thrown.
     */
    private void saveAuthToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                PrefsUtil.put(getContext(), "CYAuth", "authToken", token);
            }
        } catch (Exception e) {
            AccountLog.error("auth SDK update token e : " + e.getMessage());
        }
    }

    private void setupWindowInsets() {
        // The insets listener is installed only on API 26 and above; older versions keep the
        // default inset handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setOnApplyWindowInsetsListener(new NotchInsetsListener(this));
        }
    }
}
