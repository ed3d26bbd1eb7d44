/*
 * Shows a privacy agreement prompt with a title, body text and agree and exit buttons, and it
 * cannot be dismissed by back press or outside touch. Callers configure it through chained setters
 * before show(). onCreate then binds the views, applies the texts and attaches wrappers that
 * forward clicks to the caller's agree and exit listeners. Text enclosed in 《》 marks becomes
 * clickable and is paired, in order, with the URLs in linkUrl. A tap opens its URL through a chain
 * of fallbacks: the platform web manager, then a PrivacyWebViewDialog, then the system browser.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.ui.web.PlatformWebManager;
import com.ixraro.mgp.sdk.platform.utils.NotchUtil;
import com.ixraro.mgp.sdk.platform.utils.PlatformLog;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class PrivacyDialog extends Dialog {

    PrivacyAgreeListener agreeListener;
    PrivacyExitListener exitListener;
    protected TextView titleView;
    protected TextView contentView;
    protected Button commitButton;
    protected TextView cancelButton;

    private String cancelText;
    private String linkUrl;
    private String titleText;
    private String contentText;
    private String commitText;
    /**
     * Starts empty, so no link spans are built until a non-empty linkUrl is parsed; once parsed,
     * the array is kept for later calls.
     */
    private String[] links = new String[0];

    public PrivacyDialog(Context context) {
        super(context, ResourcesUtil.getStyle("mgp_sdk_common_dialog_style"));
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Removes the window's title bar, which has to happen before any content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        NotchUtil.hideBottomUIMenuForDialog(this);
    }

    public static void openSystemWeb(String url) {
        PlatformLog.d("on call intent system web");
        // Uses the most recent activity from the lifecycle manager and adds the new-task flag; any
        // failure shows a toast instead.
        Activity activity = ActivityLifeCycleManager.getInstance().getLastActivity();
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastManager.showToast(activity, "error");
        }
    }

    protected void bindViews() {
        titleView = findViewById(ResourcesUtil.getId("common_privacy_dialog_title"));
        contentView = findViewById(ResourcesUtil.getId("common_privacy_dialog_content"));
        commitButton = findViewById(ResourcesUtil.getId("common_privacy_dialog_commit_btn"));
        cancelButton = findViewById(ResourcesUtil.getId("common_privacy_dialog_cancel_btn"));
        //点击内容时,点击事件生效
        contentView.setAutoLinkMask(Linkify.WEB_URLS);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public PrivacyDialog setContent(String text) {
        // "&&&" in the incoming text marks a line break, so "A&&&B" shows as two lines. The text
        // must not be null.
        contentText = text.replaceAll("&&&", "\n");
        return this;
    }


    public PrivacyDialog setAgreeListener(PrivacyAgreeListener listener) {
        this.agreeListener = listener;
        return this;
    }

    public PrivacyDialog setExitListener(PrivacyExitListener listener) {
        this.exitListener = listener;
        return this;
    }

    public PrivacyDialog setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public PrivacyDialog setTitleText(String text) {
        titleText = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayout("mgp_sdk_common_privacy_dialog"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        bindViews();
        applyTexts();
        bindListeners();
    }

    protected void bindListeners() {
        commitButton.setOnClickListener(new PrivacyAgreeClickListener(this));
        cancelButton.setOnClickListener(new PrivacyExitClickListener(this));
    }

    protected void applyTexts() {
        if (titleView != null && !TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText.trim());
        }
        if (contentView != null && !TextUtils.isEmpty(contentText)) {
            contentView.setText(buildLinkSpans(contentText.trim()));
            // On small landscape screens the body text is capped at 250dp high.
            if (NotchUtil.isSmallScreenLandscape(getContext())) {
                contentView.setMaxHeight(PlatformUtils.dip2px(getContext(), 250));
            }
        }
        if (commitButton != null && !TextUtils.isEmpty(commitText)) {
            commitButton.setText(commitText.trim());
        }
        if (cancelButton != null && !TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText.trim());
        }
    }

    /**
     * Collects the position of every 《 and 》 in order, then pairs link i with marks 2i and 2i+1,
     * and the span covers both marks. In "读《用户协议》和《隐私政策》" with two links, the marks sit at 1, 6, 8
     * and 13, so link 0 covers 1 to 6 and link 1 covers 8 to 13. Links beyond the pairs of marks
     * get no span, and any marks beyond those pairs stay plain.
     */
    protected SpannableString buildLinkSpans(String text) {
        List<Integer> bookMarkIndexes = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '《' || text.charAt(i) == '》') {
                bookMarkIndexes.add(i);
            }
        }
        Collections.sort(bookMarkIndexes);
        PlatformLog.e("隐私协议->", "书名号《》的个数size=" + bookMarkIndexes.size());
        if (!TextUtils.isEmpty(linkUrl)) {
            PlatformLog.e("隐私协议->", "链接->" + linkUrl);
            // Several URLs are separated by |, in the same order as the 《》 pairs in the text.
            if (linkUrl.contains("|")) {
                links = linkUrl.split("\\|");
            } else {
                links = new String[]{linkUrl};
            }
            PlatformLog.e("隐私协议->", "链接个数->" + links.length);
        } else {
            PlatformLog.e("隐私协议->", "隐私协议链接为空,无法跳转");
        }
        SpannableString span = new SpannableString(text);
        for (int i = 0; links != null && i < links.length && i * 2 + 1 < bookMarkIndexes.size(); i++) {
            // Each span keeps its own index, so a tap opens the matching URL.
            PrivacyLinkSpan clickSpan = new PrivacyLinkSpan(this, i, text, bookMarkIndexes);
            span.setSpan(clickSpan, bookMarkIndexes.get(i * 2), bookMarkIndexes.get(i * 2 + 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#902cc4")), bookMarkIndexes.get(i * 2), bookMarkIndexes.get(i * 2 + 1) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Does nothing when the URL at index is empty. Otherwise it titles the page with the text
     * between that pair of marks, such as 用户协议 for the first pair in the example above.
     */
    final void openLinkAt(int index, String text, List<Integer> indexes) {
        PlatformLog.d("on call intent web");
        if (!TextUtils.isEmpty(links[index])) {
            String title = text.substring(indexes.get(index * 2) + 1, indexes.get(index * 2 + 1));
            String url = links[index];
            try {
                JSONObject webObject = new JSONObject();
                if (!TextUtils.isEmpty(title)) {
                    webObject.put("title", title);
                }
                //调用内置webView打开
                PlatformWebManager.getInstance().openWeb(url, webObject.toString(), false);
            } catch (Throwable throwable) {
                // Any failure in the manager, including while building the JSON, falls back to an
                // in-app web dialog.
                PlatformLog.d("intent Web error" + throwable.getMessage());
                //open a dialog web
                openDialogWeb(title, url);
            }
        }
    }

    /**
     * Any error while creating or showing the WebView dialog sends the URL to openSystemWeb
     * instead.
     */
    private void openDialogWeb(String title, String url) {
        PlatformLog.d("on call intent dialog web");
        try {
            PrivacyWebViewDialog webDialog = new PrivacyWebViewDialog(getContext());
            webDialog.setTitleStr(title).setWebViewUrl(url).show();
        } catch (Throwable throwable) {
            PlatformLog.d("intent dialog Web error" + throwable.getMessage());
            //open a system mobile system web
            openSystemWeb(url);
        }
    }

    /**
     * Implemented by the caller and invoked with the clicked button when the agree button is
     * tapped.
     */
    public interface PrivacyAgreeListener {
        void onClick(View view);
    }

    public interface PrivacyExitListener {
        void onClick(View view);
    }


}
