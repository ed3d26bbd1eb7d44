/*
 * Holds the views of the SDK login dialog in one shared instance and routes its clicks. A hosting
 * dialog passes its inflated layout to initTitleBar, initLoginButtons and initPrivacy, then its
 * arguments to applyHiddenOptions; the fields keep the most recently bound views. Each page's
 * privacy check box and text are pushed onto two parallel stacks, so dropLastPrivacyViews can step
 * back to the previous page's views. Click handling is static: handleClick first handles close,
 * then enforces the privacy agreement, then starts tourist, account-screen, QQ or WeChat login
 * through FragmentHandleAble.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.QQLogin;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.WeiXinLogin;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.CYouWebViewActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.DensityUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LoginPanel {
    /**
     * Created eagerly and shared by every dialog, so view references, the URLs and the agreement
     * flag live on between pages; reset clears the flag and the stacks.
     */
    private static final LoginPanel INSTANCE = new LoginPanel();
    /**
     * Default link targets. buildPrivacyText replaces each one with a non-empty URL from the
     * dialog arguments, and because the instance is shared, the replacement stays for later
     * dialogs.
     */
    String privacyUrl = WebUrls.phonePrivacyUrl;
    String userUrl = WebUrls.userAgreementUrl;
    /**
     * 隐私政策view
     */
    private final List<ImageView> checkImages = new ArrayList<>();
    /**
     * Kept in step with checkImages: initPrivacy pushes onto both and dropLastPrivacyViews pops
     * both, so equal indexes belong to the same page.
     */
    private final List<TextView> privacyTexts = new ArrayList<>();
    /**
     * 标题栏
     */
    private ImageButton backButton;
    /**
     * String resource that restoreTitle puts in the back label; 0 means none is set, and the
     * label's text is then left as it is.
     */
    private int backTextResId;
    private LinearLayout titleBackLayout;
    private ImageButton closeButton;
    private ImageView logoImage;
    private TextView backText;
    private TextView titleText;

    /**
     * 登录按钮
     */
    private Button touristButton;
    private Button chengyouButton;
    private Button daojianButton;
    private Button ixraroButton;
    private Button qqButton;
    private Button weixinButton;
    private Button jingangButton;
    private TextView privacyText;
    private TextView logoText;
    /**
     * 隐私政策勾选框及提示弹窗
     */
    ImageView privacyCheck;
    PrivacyPopup privacyPopup;
    /**
     * One agreement flag for every page's check box; initPrivacy and dropLastPrivacyViews copy it
     * into the current box's selected state.
     */
    boolean privacyChecked;

    public static LoginPanel getInstance() {
        return INSTANCE;
    }

    /**
     * Starts a fresh flow by clearing the agreement and every stacked privacy view. The title and
     * button fields are not cleared; they keep pointing at the last bound views until the init
     * methods run again.
     */
    public void reset() {
        privacyChecked = false;
        checkImages.clear();
        privacyTexts.clear();
    }

    /**
     * Must run before restoreTitle or setSwitchAccountTitle can have any effect. The close and
     * back views must exist in the layout, because each one gets the listener right away.
     */
    public void initTitleBar(@NonNull View baseLayout, @NonNull View.OnClickListener listener) {
        closeButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton"));
        backButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_ImageButton"));
        titleBackLayout = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_Layout"));
        logoImage = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_logo_ImageView"));
        backText = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_back_TextView"));
        titleText = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_title_tv"));
        logoText = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_title_logo_TextView"));

        closeButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
    }

    /**
     * All seven buttons share one listener, which tells them apart by view id in handleClick and
     * handleDismissClick. applyHiddenOptions needs these fields to be set first.
     */
    public void initLoginButtons(@NonNull View baseLayout, @NonNull View.OnClickListener listener) {
        touristButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_touris_Button"));
        chengyouButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button"));
        daojianButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_daojian_Button"));
        ixraroButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button"));
        qqButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton"));
        weixinButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_weixin_ImageButton"));
        jingangButton = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton"));
        touristButton.setOnClickListener(listener);
        chengyouButton.setOnClickListener(listener);
        daojianButton.setOnClickListener(listener);
        ixraroButton.setOnClickListener(listener);
        qqButton.setOnClickListener(listener);
        weixinButton.setOnClickListener(listener);
        jingangButton.setOnClickListener(listener);
    }

    /**
     * Binds the privacy row of the current page and pushes it as the new top of both stacks.
     */
    public void initPrivacy(final Activity activity, @NonNull View baseLayout, Bundle arguments, @NonNull View.OnClickListener listener) {
        // 隐私政策
        privacyCheck = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_privacy_im"));
        privacyCheck.setOnClickListener(listener);

        // Restores the shared agreement state on the new box. The second setOnClickListener
        // replaces the first, so CheckBoxToggleListener is the box's click handler.
        privacyCheck.setSelected(privacyChecked);
        privacyCheck.setOnClickListener(new CheckBoxToggleListener(this));
        privacyText = baseLayout.findViewById(ResourcesUtil.getId("mgp_sdk_4_0_login_privacy_tv"));
        // LinkMovementMethod is what passes taps on the text to the spans added by
        // buildPrivacyText; the transparent highlight keeps a tapped range from being tinted.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(baseLayout.getResources().getColor(android.R.color.transparent));
        // privacyText must be assigned before this call, because buildPrivacyText reads the
        // layout's existing text from it.
        privacyText.setText(buildPrivacyText(activity, arguments));

        checkImages.add(privacyCheck);
        privacyTexts.add(privacyText);
    }

    /**
     * Called when a page goes away. It pops the top pair only while at least two remain, so the
     * first page's views are never removed, then makes the new top pair current and reapplies the
     * shared agreement state. With one entry or none it does nothing.
     */
    public void dropLastPrivacyViews() {
        if (checkImages.size() >= 2 && privacyTexts.size() >= 2) {
            checkImages.remove(checkImages.size() - 1);
            privacyCheck = checkImages.get(checkImages.size() - 1);
            privacyCheck.setSelected(privacyChecked);
            privacyTexts.remove(privacyTexts.size() - 1);
            privacyText = privacyTexts.get(privacyTexts.size() - 1);
        }
    }

    /**
     * Shows the back-label row in place of the back button and logo. It returns at once if
     * initTitleBar has not run.
     */
    public void restoreTitle() {
        if (backButton == null) return;
        backButton.setVisibility(View.GONE);
        titleBackLayout.setVisibility(View.VISIBLE);
        logoImage.setVisibility(View.GONE);
        if (backTextResId != 0) {
            backText.setText(backTextResId);
        }
    }

    /**
     * Anchors the agreement hint just above and to the left of the check box. The popup is created
     * once and reused, and the attach-state listener goes onto the box at the same moment. Any
     * failure, such as a dialog without a view, falls back to a toast with the check-privacy hint
     * string.
     */
    void showPrivacyPopup(Activity activity, DialogFragment dialog) {
        try {
            // 获取隐私勾选框在窗口中的位置
            int[] location = new int[2];
            privacyCheck.getLocationInWindow(location);
            if (privacyPopup == null) {
                privacyPopup = new PrivacyPopup(activity, "");
                privacyCheck.addOnAttachStateChangeListener(new DetachDismissListener(this));
            }

            // The net offset is x minus 10dp (-26 + 6 + 10) and y minus 42dp. At density 2, a box
            // at (100, 500) px puts the popup at (80, 416).
            int popX = location[0] - DensityUtil.dpToPx(26f) + DensityUtil.dpToPx(6f) + DensityUtil.dpToPx(10f);
            int popY = location[1] - DensityUtil.dpToPx(42f);
            privacyPopup.showAtLocation(dialog.getView().getRootView(), Gravity.NO_GRAVITY, popX, popY);
            privacyPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastManager.showToast(activity, activity.getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_privacy_hint")));
        }
    }

    /**
     * Styles the text already in privacyText: the first 《…》 pair gets the service-agreement span
     * and the last pair gets the privacy-policy span, both tinted. With only one pair, both spans
     * cover the same range. The text must contain 《 and 》, because a -1 index is not a valid span
     * start.
     */
    protected SpannableString buildPrivacyText(final Activity activity, Bundle bundle) {
        if (bundle != null) {
            String privacyUrl = bundle.getString("sdk_privacy_url");
            // A missing or empty argument keeps the current URL, so an earlier override survives.
            this.privacyUrl = TextUtils.isEmpty(privacyUrl) ? this.privacyUrl : privacyUrl;
            String userUrl = bundle.getString("sdk_user_url");
            this.userUrl = TextUtils.isEmpty(userUrl) ? this.userUrl : userUrl;
        }
        String privacyAgreementStr = privacyText.getText().toString();
        SpannableString privacyAgreement = new SpannableString(privacyAgreementStr);
        int spanStart = privacyAgreementStr.indexOf("《");
        // The +1 makes the exclusive end index take in the closing 》. For example, in "a《b》" the
        // span runs from 1 to 4.
        int spanEnd = privacyAgreementStr.indexOf("》") + 1;
        privacyAgreement.setSpan(new ServiceAgreementSpan(this, activity), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privacyAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#a264c2")), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanStart = privacyAgreementStr.lastIndexOf("《");
        spanEnd = privacyAgreementStr.lastIndexOf("》") + 1;
        privacyAgreement.setSpan(new PrivacyPolicySpan(this, activity), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        privacyAgreement.setSpan(new ForegroundColorSpan(Color.parseColor("#a264c2")), spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return privacyAgreement;
    }

    /**
     * Read only by restoreTitle.
     */
    public void setBackTextResId(int backTextResId) {
        this.backTextResId = backTextResId;
    }

    // 设置标题
    public void setSwitchAccountTitle() {
        // titleText stays null until initTitleBar runs, so before that this does nothing.
        if (titleText != null) {
            titleText.setText(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_3"));
        }
    }

    /**
     * 隐藏的选项
     */
    public boolean applyHiddenOptions(Bundle arguments) {
        // Hides a button when its account flag is set, or for most buttons a matching packages
        // flag, and counts each button it hides. The title switches to the switch-account text
        // whenever the chengyou, daojian, ixraro or jingang button stays visible. Null arguments
        // hide nothing.
        int hiddenCount = 0;
        if (arguments != null) {
            if (arguments.getBoolean("hidden_ty_account")) {
                touristButton.setVisibility(View.GONE);
                hiddenCount++;
            }

            if (arguments.getBoolean("hidden_ey_account") || arguments.getBoolean("hidden_mobile_packages")) {
                chengyouButton.setVisibility(View.GONE);
                hiddenCount++;
            } else {
                setSwitchAccountTitle();
            }

            if (arguments.getBoolean("hidden_dj_account")) {
                daojianButton.setVisibility(View.GONE);
                hiddenCount++;
            } else {
                setSwitchAccountTitle();
            }

            if (arguments.getBoolean("hidden_cy_account") || arguments.getBoolean("hidden_cy_pass_packages")) {
                ixraroButton.setVisibility(View.GONE);
                hiddenCount++;
            } else {
                setSwitchAccountTitle();
            }

            if (arguments.getBoolean("hidden_qq_account") || arguments.getBoolean("hidden_qq_packages")) {
                qqButton.setVisibility(View.GONE);
                hiddenCount++;
            }

            if (arguments.getBoolean("hidden_wx_account") || arguments.getBoolean("hidden_wx_packages")) {
                weixinButton.setVisibility(View.GONE);
                hiddenCount++;
            }

            if (arguments.getBoolean("hidden_jg_account") || arguments.getBoolean("hidden_jg_packages")) {
                jingangButton.setVisibility(View.GONE);
                hiddenCount++;
            } else {
                setSwitchAccountTitle();
            }

        }
        // There are seven buttons, so this is true only when every one is hidden; six hidden gives
        // 6 and returns false.
        return hiddenCount > 6;
    }

    /**
     * 检查是否已勾选隐私协议，未勾选时弹出提示
     */
    public boolean checkPrivacyAgreed(Activity activity, DialogFragment dialog) {
        // A click may go ahead when no box is bound, the box is gone, or it is selected. Otherwise
        // ShowDialogTask is posted to the UI thread and false stops the click. A null activity
        // skips the prompt and lets the click through.
        if (privacyCheck == null
                || privacyCheck.getVisibility() == View.GONE
                || privacyCheck.isSelected()) {
            return true;
        }

        if (activity != null) {
            activity.runOnUiThread(new ShowDialogTask(this, activity, dialog));
            return false;
        }
        return true;
    }

    public static void handleDismissClick(Activity activity, View v, DialogFragment dialog) {
        // For the four buttons that open another account screen, closes the auth UI and dismisses
        // this dialog. dismissAllowingStateLoss avoids the exception a plain dismiss throws once
        // the host's state has been saved. Any other id is ignored.
        int clickId = v.getId();
        // 进入账号登录界面时关闭当前对话框
        if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button")
                || clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button")
                || clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_daojian_Button")
                || clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton")
        ) {
            if (activity != null) {
                AccountActivity.closeMwAuthUi(activity);
            }
            dialog.dismissAllowingStateLoss();
        }
    }

    public static void handleClick(final Activity activity, final View v, final String from, FragmentHandleAble fragmentHandleAble, boolean isUnionLogin, String action, DialogFragment dialog) {
        if (activity == null) {
            AccountLog.warn("Activity为空");
            return;
        }

        // Order matters here. Close is handled before the privacy gate, so leaving never needs
        // agreement, and every login choice after the gate is blocked until checkPrivacyAgreed
        // passes. An unknown id falls through and nothing happens.
        final int clickId = v.getId();

        // 点击关闭所有界面
        if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
            AccountLog.debug("关闭界面");
            AccountUtil.pageBtn(activity, from, "close");
            AccountActivity.closeMwAuthUi(activity);
            // Reports the cancel to the host before the activity finishes.
            fragmentHandleAble.onLoginCancel();
            activity.finish();
            return;
        }

        if (!getInstance().checkPrivacyAgreed(activity, dialog)) {
            return;
        }

        if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_touris_Button")) {
            loginAsTourist(activity, from, fragmentHandleAble);
            return;
        }

        if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_chengyou_Button")) {
            openChengyouLogin(activity, from, fragmentHandleAble, isUnionLogin);
        } else if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_ixraro_Button")) {
            openIxraroLogin(activity, from, fragmentHandleAble, isUnionLogin);
        } else if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_daojian_Button")) {
            openDaojianLogin(activity, from, fragmentHandleAble, isUnionLogin);
        } else if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton")) {
            loginWithQq(activity, from, fragmentHandleAble, isUnionLogin, action);
        } else if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_weixin_ImageButton")) {
            loginWithWeixin(activity, from, fragmentHandleAble, action);
        } else if (clickId == ResourcesUtil.getId("mgp_sdk_4_0_include_login_jingang_ImageButton")) {
            openJingangLogin(activity, from, fragmentHandleAble, isUnionLogin);
        }
    }

    /**
     * 游客登录
     */
    public static void loginAsTourist(final Activity activity, String from, FragmentHandleAble fragmentHandleAble) {
        // The request id from the tourist-register call goes to LoadingCancelCallback, so
        // cancelling the loading view refers to that request; TouristLoginCallback receives the login
        // result.
        AccountUtil.pageBtn(activity, from, "visitors_login");
        String requestId = CyNetwork.getInstance().requestAccountTouristRegister(new TouristLoginCallback(activity, fragmentHandleAble));
        fragmentHandleAble.showLoading(null, new LoadingCancelCallback(requestId));
    }

    public static void openChengyouLogin(Activity activity, String from, FragmentHandleAble fragmentHandleAble, boolean keepBackPress) {
        // Each open*Login method logs its button, then has the host switch to the named dialog,
        // passing the union-login flag as "account_union_login".
        AccountUtil.pageBtn(activity, from, "cymobile_login");
        Bundle arguments = new Bundle();
        arguments.putBoolean("account_union_login", keepBackPress);
        fragmentHandleAble.switchDialog("LOGIN_CHENGYOU", arguments);
    }

    public static void openIxraroLogin(Activity activity, String from, FragmentHandleAble fragmentHandleAble, boolean keepBackPress) {
        AccountUtil.pageBtn(activity, from, "cypass");
        Bundle arguments = new Bundle();
        arguments.putBoolean("account_union_login", keepBackPress);
        fragmentHandleAble.switchDialog("LOGIN_IXRARO", arguments);
    }

    public static void openDaojianLogin(Activity activity, String from, FragmentHandleAble fragmentHandleAble, boolean keepBackPress) {
        AccountUtil.pageBtn(activity, from, "dj");
        Bundle arguments = new Bundle();
        arguments.putBoolean("account_union_login", keepBackPress);
        fragmentHandleAble.switchDialog("LOGIN_DAOJIAN", arguments);
    }

    public static void openJingangLogin(Activity activity, String from, FragmentHandleAble fragmentHandleAble, boolean keepBackPress) {
        AccountUtil.pageBtn(activity, from, "jingang");
        Bundle arguments = new Bundle();
        arguments.putBoolean("account_union_login", keepBackPress);
        fragmentHandleAble.switchDialog("LOGIN_JINGANG", arguments);
    }

    public static void loginWithQq(final Activity activity, String from, FragmentHandleAble fragmentHandleAble, boolean isUnionLogin, String action) {
        // Needs the QQ client installed; without it, only a toast is shown and no result is
        // reported. A null activity reports a failed "qq" login to fragmentHandleAble.
        AccountUtil.pageBtn(activity, from, "qq");
        if (activity != null) {
            if (AccountUtil.isQQClientAvailable(activity)) {
                QQLogin.getInstance().startQQLogin(activity, action, fragmentHandleAble, isUnionLogin);
            } else {
                ToastManager.showToast(activity, activity.getString(ResourcesUtil.getString("mgp_sdk_3_0_login_tq_uninstalled")));
            }
        } else {
            if (isUnionLogin) {
                fragmentHandleAble.finishActivity();
            }
            fragmentHandleAble.handleLoginResult(false, null, null, null, null, "qq");
        }
    }

    public static void loginWithWeixin(final Activity activity, String from, FragmentHandleAble fragmentHandleAble, String action) {
        // Hands off to WeiXinLogin when the WeChat app is installed and shows a toast otherwise. A
        // null activity reports a failed "wechat" login.
        AccountUtil.pageBtn(activity, from, "wechat");
        if (activity != null) {
            final WeiXinLogin weiXinLogin = WeiXinLogin.getInstance();
            if (weiXinLogin.isWeChatAppInstalled(activity)) {
                weiXinLogin.gotoWXLogin(activity, action, fragmentHandleAble);
            } else {
                ToastManager.showToast(activity, activity.getString(ResourcesUtil.getString("mgp_sdk_3_0_login_wexin_uninstalled")));
            }
        } else {
            fragmentHandleAble.handleLoginResult(false, null, null, null, null, "wechat");
        }
    }

    public static void openWebView(Activity activity, String url) {
        // Opens the URL inside the SDK's own web view activity, passed as the "url" extra.
        Intent intent = new Intent(activity, CYouWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void openLink(Activity activity, String url) {
        // Tries an external viewer first, and NEW_TASK lets the intent start outside an existing
        // task. If starting fails, for example when no app handles the URI, the error is logged
        // and the in-app web view is used, unless the activity is null.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            AccountLog.error(e);
            if (activity == null) {
                AccountLog.warn("activity is null");
                return;
            }
            openWebView(activity, url);
        }
    }
}
