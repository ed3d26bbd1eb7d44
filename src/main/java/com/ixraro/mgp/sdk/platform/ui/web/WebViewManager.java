/*
 * Keeps one shared instance whose fields pass the page from load to show. load records the URL and
 * title, and show then builds a dialog from layout resources looked up by name, fills in the
 * title, enables JavaScript and loads the URL. The webView field holds the view of the open page,
 * so notifyWeb can call the page's notify function. The close button dismisses the dialog and
 * clears that field, so later notifications are dropped. show reads what load stored, so load has
 * to be called first.
 */
package com.ixraro.mgp.sdk.platform.ui.web;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.core.ChannelHandle;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;

import org.json.JSONObject;

/**
 * The SDK's in-game web page: a full-screen dialog with a title, a close button and a WebView;
 * notifyWeb hands a message to the page that is open.
 */
public class WebViewManager {
    private static final WebViewManager INSTANCE = new WebViewManager();
    private String url;
    private String title;
    private WebView webView;

    public static WebViewManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only records url and title for the next show and returns the same instance, so calls can
     * chain; nothing is loaded here.
     */
    public WebViewManager load(String url, String title, boolean isMockSdk) {
        this.url = url;
        this.title = title;
        return this;
    }

    public void show(ChannelHandle handle) {
        final Dialog dialog = new Dialog(handle.getActivity(), ResourcesUtil.getStyle("mgp_sdk_4_0_dialog_fragment_navigationBarColor_style"));
        dialog.setContentView(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_web"));
        ((TextView) dialog.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_title_tv"))).setText(title);
        webView = dialog.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_dialog_web_view"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        dialog.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_web_title_back_ImageButton")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the field turns notifyWeb into a no-op once the page is closed.
                webView = null;
            }
        });
        webView.loadUrl(url);
        dialog.show();
    }

    public void notifyWeb(String info) {
        if (webView != null) {
            // JSONObject.quote escapes info and wraps it in double quotes, so any text reaches
            // notify as one JavaScript string literal; e.g. a"b becomes "a\"b". The result
            // callback is null, so the return value is ignored.
            webView.evaluateJavascript("javascript:notify(" + JSONObject.quote(info) + ")", null);
        }
    }
}
