/*
 * Runs a one-tap phone-number login. After the activity is created, it reads optional privacy and
 * user-agreement links from the arguments. It then configures the AuthManager authorization page
 * with a custom layout and this fragment's callback objects, and requests a login token. Those
 * callbacks come back through the package-level final methods: reportOneClickLogin,
 * requestUnionLogin (which exchanges the token through CyNetwork), onLoginFail, switchToHomePage
 * and cancelLogin. Every exit ends in dismissAuthAndUi, which closes the authorization activity
 * before dismissing this dialog. mwUiActive is set true each time the auth UI is launched and
 * false on any click handled here.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.WebUrls;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseDialogFragment;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.NetWorkUtils;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.drarano.allnetlogin.sdk.auth.AuthUiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录
 */
public class HomeMwUnionDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Package-visible flag; startAuthLogin sets it to true, and onClick clears it before doing
     * anything else.
     */
    boolean mwUiActive = true; //标记授权登录页正在显示
    /**
     * The defaults come from WebUrls and are replaced only by non-empty arguments; the builder
     * reads both links when startAuthLogin runs, so overrides must be applied first.
     */
    private String privacyUrl = WebUrls.phonePrivacyUrl; //隐私政策
    private String userUrl = WebUrls.userAgreementUrl; //用户协议
    boolean loginFinished = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String argPrivacyUrl = args.getString("sdk_privacy_url");
            // A missing or empty sdk_privacy_url keeps the WebUrls default; the user-agreement
            // link below follows the same rule.
            privacyUrl = TextUtils.isEmpty(argPrivacyUrl) ? privacyUrl : argPrivacyUrl;
            String argUserUrl = args.getString("sdk_user_url");
            userUrl = TextUtils.isEmpty(argUserUrl) ? userUrl : argUserUrl;
        }
        // Called after the link overrides so that buildUiConfig passes the final URLs to the
        // authorization page.
        showLoginUi();
    }

    /**
     * 授权
     */
    private void startAuthLogin() {
        mwUiActive = true;
        AccountLog.info("show mw login ui");
        // The UI config is set before getLoginToken so the page that opens uses this layout,
        // wording and agreement links.
        AuthManager.setAuthUiConfig(getContext(), buildUiConfig().build());
        AuthManager.getLoginToken(getContext(), new MwLoginCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AccountLog.info("mw login on activity result requestCode = " + requestCode + ", resultCode = " + resultCode + ", data = " + data);
        // When request 11101 comes back cancelled with no Intent, the authorization page is
        // launched again.
        if (requestCode == 11101 && resultCode == Activity.RESULT_CANCELED) {
            if (data == null) {
                startAuthLogin();
            }
        }
    }

    /**
     * 界面点击事件
     */
    @Override
    public void onClick(View view) {
        // Cleared for every click; LoginPanel then handles any dismiss-related click before the
        // ids below are checked.
        mwUiActive = false;
        LoginPanel.handleDismissClick(getActivity(), view, this);

        //qq登录判断，关闭授权页面
        if (view.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_login_qq_ImageButton")) {
            if (AccountUtil.isQQClientAvailable(getActivity())) {
                finishAuthActivity();
            }
        }

        // Switch-phone and other-login both end in switchToHomePage and differ only in the event
        // names they report.
        if (view.getId() == ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_switch_tv")) {
            //切换手机号
            AccountLog.debug("mw click change phone");
            AccountUtil.pageBtn(getContext(), "login", "switch_phone");
            LoginReport.reportEvent("change_phone");
            switchToHomePage();
        } else if (view.getId() == ResourcesUtil.getId("mgp_sdk_4_0_homepage_union_login_other_tv")) {
            //切换其他登录
            AccountLog.debug("mw click other login");
            AccountUtil.pageBtn(getContext(), "login", "mw_other_login");
            LoginReport.reportEvent("click_other_login");
            switchToHomePage();
        } else {
            // The close button cancels the whole login; any other id gets only the LoginPanel
            // handling above.
            if (view.getId() == ResourcesUtil.getId("mgp_sdk_4_0_include_title_close_ImageButton")) {
                //取消
                AccountLog.debug("mw click close");
                cancelLogin();
            }
        }
    }

    final void reportOneClickLogin() {
        LoginReport.reportEvent("one_click_login_button");
        AccountUtil.pageBtn(getContext(), "login", "one_click_login");
    }

    final void dismissAuthAndUi() {
        AccountLog.info("mw login dismiss auth and ui");
        // The auth activity is closed first, then the dialog is dismissed with state loss allowed,
        // so this still works after the host has saved its state.
        finishAuthActivity();
        dismissAllowingStateLoss();
    }

    private void finishAuthActivity() {
        AccountLog.info("mw login finish auth activity");
        // With no activity attached there is nothing to close, so the call is skipped.
        if (getActivity() != null) {
            AccountActivity.closeMwAuthUi(getActivity());
        }
    }

    private AuthUiConfig.UiConfigBuilder buildUiConfig() {
        // The window is 325 by 275 and the offsets stack down the page: number field at 55, login
        // button at 100 with height 44 (ending at 144), and privacy text at 150. Privacy state
        // false starts the agreement box unchecked.
        return new AuthUiConfig.UiConfigBuilder()
                .setAuthPageWindowMode(325, 275)  //授权登录界面模拟弹框，宽高
                .setNumFieldOffsetY(55)
                .setLogBtnOffsetY(100)
                .setLogBtnHeight(44)
                .setPrivacyOffsetY(150)
                .setLogBtnText(getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_home_union_login")))
                .setLogBtnTextSize(14)
                .setLogBtnImgPath("mgp_sdk_dialog_mwlogin_btn_bg")
                .setLogBtnMarginLeftAndRight(20)
                .setNumberSize(20)
                .setNumberColor(0xFF000000)
                .setPrivacyMargin(10)
                .setAppPrivacySize(11)
                .setPrivacyState(false)
                .setAppPrivacyColor(0xFF888888, Color.parseColor("#a264c2"))
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyEnd("并使用本机号码登录")
                .setAppPrivacyOne(getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_mw_user")), userUrl)
                .setAppPrivacyTwo(getContext().getString(ResourcesUtil.getString("mgp_sdk_4_0_login_check_mw_privacy")), privacyUrl)
                .setCheckedImgPath("mgp_sdk_4_0_dialog_cb_checked2")
                .setUncheckedImgPath("mgp_sdk_4_0_dialog_cb_unchecked")
                .setCheckBoxWidth(15)
                .setCheckBoxHeight(15)
                .setStatusBarColor(Color.WHITE)
                .setAuthLayoutResID(ResourcesUtil.getLayout("mgp_sdk_4_0_dialog_homepage_union_login"), new HomeMwUnionDelegate(this))
                .setUiClickListener(new MwUiEventListener(this));
    }

    final void switchToHomePage() {
        AccountLog.info("mw login show home page ui");
        // The home dialog is requested before this dialog and the auth activity are torn down.
        host.switchDialog("LOGIN_SWITCH_HOME", null);
        dismissAuthAndUi();
    }

    final void onLoginFail(String error) {
        AccountLog.info("mw login fail");
        // error is sent as the detail of the error event before falling back to the home page.
        LoginReport.reportEvent("one_click_login_error", error);
        switchToHomePage();
    }

    private void showLoginUi() {
        // Throwable, not just Exception, is caught so that any failure while starting the auth SDK
        // falls back to the home page instead of crashing.
        try {
            startAuthLogin();
        } catch (Throwable e) {
            AccountLog.error("mw login throwable error" + e.getMessage());
            onLoginFail("login show ui error");
        }
    }

    final void cancelLogin() {
        // Order matters: report the close, tell the host the login was cancelled, tear down
        // the auth UI and dialog, then finish the host activity.
        AccountLog.info("mw login cancel login");
        AccountUtil.pageBtn(getActivity(), "login", "close");
        LoginReport.reportEvent("click_x");
        host.onLoginCancel();
        dismissAuthAndUi();
        host.finishActivity();
    }

    final void requestUnionLogin(JSONObject data, Bundle params) throws JSONException {
        AccountLog.info("mw login request");
        // data must hold a token string or getString throws JSONException to the caller; the app
        // id comes from params key account_union_mwappid, and the device's local IP is sent with
        // the token.
        String token = data.getString("token");
        String appId = params.getString("account_union_mwappid");
        String ip = NetWorkUtils.getLocalIpAddress(getActivity());
        CyNetwork.getInstance().requestAccountUnionLogin(appId, token, ip, new MwUnionLoginCallback(this));
    }
}
