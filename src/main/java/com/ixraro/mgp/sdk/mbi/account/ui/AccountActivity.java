/*
 * Hosts every login dialog of the SDK as fragments inside one activity and reports the outcome to
 * a static OnSdkResultListener. onCreate reads the "command" extra and the stored accounts, then
 * calls switchDialog. switchDialog reuses or builds the fragment for a tag, fills its arguments
 * from the static LoginConfig and adds it. Fragments call back through FragmentHandleAble. A
 * successful login or switch saves the account with state 1, then goes through an optional
 * agreement check and an activation-code check before the listener is told and the activity
 * finishes. Mode 0 means login and mode 1 means switching accounts.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.interfaces.MbiCenter;
import com.ixraro.mgp.sdk.mbi.account.base.ui.BaseActivity;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.SdkFlags;
import com.ixraro.mgp.sdk.mbi.account.GatewayUrls;
import com.ixraro.mgp.sdk.mbi.account.config.ConfigStore;
import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;
import com.ixraro.mgp.sdk.mbi.account.config.LoginTypeHelper;
import com.ixraro.mgp.sdk.mbi.account.interfaces.FragmentHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.otherlogin.QQLogin;
import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.LoginPanel;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.Volley;
import com.drarano.allnetlogin.sdk.AuthManager;
import com.tencent.tauth.Tencent;

import java.util.List;

public class AccountActivity extends BaseActivity implements FragmentHandleAble {

    /**
     * Static, so it is shared by every instance. It must be set through setSdkCallbacks before a
     * result can be delivered.
     */
    public static OnSdkResultListener listener;
    /**
     * Static and set by setSdkCallbacks. If it is null, for example after the process was
     * recreated, ensureConfig reloads it from ConfigStore.
     */
    static LoginConfig config;
    /**
     * One loading fragment is created per activity and reused for every "LOADING" switch.
     */
    LoadingDialogFragment loadingFragment;
    /**
     * The fragment last chosen by switchDialog. QQ activity results are forwarded to it.
     */
    private Fragment currentFragment;
    /**
     * Set when the loading dialog is shown. dismissLoading uses it to enforce a minimum display
     * time.
     */
    private long loadingStartTime;
    /**
     * Guards showLoading against showing a second copy, and tells onDestroy whether the dialog
     * needs dismissing.
     */
    boolean loadingShowing = false;



    private void ensureConfig() {
        if (config == null) {
            config = ConfigStore.loadConfig(this);
            AccountLog.debug("cyConfig为null，sp重新初始化");
        }
    }

    private Fragment createUserCenterFragment(Bundle args) {
        List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
        // Uses the token of the first stored account as the session id, or an empty string when
        // there are no accounts.
        String sid = accounts != null && !accounts.isEmpty() ? accounts.get(0).getToken() : "";
        // The base address is chosen by the configured orientation, not by the current screen
        // orientation.
        String base = config.getOrientation() == Configuration.ORIENTATION_PORTRAIT
                ? "https://test-i.gamesdk.example/sdk/usercenter/entry" : "https://i.gamesdk.example/sdk/usercenter/entry";
        args.putString("url", base + "?cysid=" + sid + "&appid=" + config.getAppId());
        return new WebViewFragment();
    }

    private Fragment createBbsFragment(Bundle args) {
        List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
        String sid = accounts != null && !accounts.isEmpty() ? accounts.get(0).getToken() : "";
        args.putString("url", "https://i.gamesdk.example/sdk/bbs/" + config.getAppId() + "/" + sid);
        return new WebViewFragment();
    }

    /**
     * Called for every switchDialog, so every fragment gets the same set of visibility flags. Each
     * "hidden_*_account" key is the inverse of the matching enabled flag in the config's
     * FloatInfo. The remaining keys are copied from the config as they are.
     */
    private void fillHiddenFlags(Bundle args) {
        ensureConfig();
        FloatInfo userInfo = config.getUserInfo();
        args.putBoolean("hidden_cy_account", !userInfo.isIxraRoLoginEnabled());
        args.putBoolean("hidden_dj_account", !userInfo.isDaoJianLoginEnabled());
        args.putBoolean("hidden_qq_account", !userInfo.isQqLoginEnabled());
        args.putBoolean("hidden_wx_account", !userInfo.isWechatLoginEnabled());
        args.putBoolean("hidden_ty_account", !userInfo.isTouristLoginEnabled());
        args.putBoolean("hidden_ey_account", !userInfo.isCyouLoginEnabled());
        args.putBoolean("hidden_jg_account", !userInfo.isJinGangLoginEnabled());
        args.putBoolean("onlyPhone", config.isAutoLogin());
        args.putBoolean("mphoneAuth", config.isVisitorEnabled());
        args.putBoolean("hidden_jg_packages", userInfo.isJinGangHidden());
        args.putBoolean("hidden_qq_packages", userInfo.isQqHidden());
        args.putBoolean("hidden_wx_packages", userInfo.isWeixinHidden());
        args.putBoolean("hidden_mobile_packages", userInfo.isMobileHidden());
        args.putBoolean("hidden_cy_pass_packages", userInfo.isCypassHidden());
    }

    /**
     * Both values are static, so they outlive this activity and are seen by the next instance.
     */
    public static void setSdkCallbacks(LoginConfig config, OnSdkResultListener listener) {
        AccountActivity.config = config;
        AccountActivity.listener = listener;
    }

    /**
     * With no stored accounts, "SWITCH_ACCOUNT" falls back to "LOGIN_HOMEPAGE", since there is
     * nothing to switch to. Other commands are shown without arguments.
     */
    private void switchDialogForAccount(String command, List<AccountRecord> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            if ("SWITCH_ACCOUNT".equals(command)) {
                switchDialog("LOGIN_HOMEPAGE", null);
            } else {
                switchDialog(command, null);
            }
            return;
        }
        // Only the first record is passed on, as uid, token and account.
        Bundle args = new Bundle();
        String uid = accounts.get(0).getUid();
        String token = accounts.get(0).getToken();
        String account = accounts.get(0).getAccount();
        args.putString("uid", uid);
        args.putString("token", token);
        args.putString("account", account);
        switchDialog(command, args);
    }

    /**
     * Picks the first screen for an "AUTO_LOGIN" start from the state of the first stored account.
     * State -1 (removed) opens the home page with the parsed login type. State 0 (added) opens
     * account switching. State 1 (saved after a login) logs in automatically.
     */
    private void showStartupDialog(List<AccountRecord> accounts) {
        if (accounts == null || accounts.isEmpty()) {
            switchDialog("LOGIN_HOMEPAGE", null);
            return;
        }
        AccountRecord latest = accounts.get(0);
        Bundle args = new Bundle();
        String uid = accounts.get(0).getUid();
        String token = accounts.get(0).getToken();
        String account = accounts.get(0).getAccount();
        args.putString("uid", uid);
        args.putString("token", token);
        args.putString("account", account);
        // Marks the switch as automatic for whichever dialog receives these arguments.
        args.putString("account_switch_type", "account_switch_auto");
        switch (latest.getState()) {
            case -1:
                args.putString("type", LoginTypeHelper.getInstance().parseType(account));
                switchDialog("LOGIN_HOMEPAGE", args);
                break;
            case 0:
                switchDialog("SWITCH_ACCOUNT", args);
                break;
            case 1:
                switchDialog("AUTO_LOGIN", args);
                break;
            default:
                switchDialog("LOGIN_HOMEPAGE", args);
        }
    }

    @Override
    public void dismissLoading() {
        // The loading dialog stays up for a minimum time. If it has been shown for under one
        // second, dismissal waits a full 1000 ms; otherwise it runs at once. For example, shown
        // for 300 ms means closing about 1300 ms after it appeared, while 1500 ms means no delay.
        long showTimeOf = System.currentTimeMillis() - loadingStartTime;
        long delayTime = showTimeOf < 1000L ? 1000L : 0L;
        AccountLog.debug("dismissLoading delayTime:" + delayTime + " showTimeOf:" + showTimeOf);
        new Handler().postDelayed(new AccountDialogDismissTask(this), delayTime);

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void handleAgreementSuccess(int mode, String message, String uid, String token, String account, String type) {
        // Once the agreement is accepted, the flow continues with the activation-code check.
        requestActivateCode(message, uid, token, account, type, mode);
    }

    @Override
    public void handleLoginResult(boolean success, String message, String uid, String token, String account, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append("SDK登录完成,success=").append(success).append(TextUtils.isEmpty(uid) ? "" : ",uid=" + uid).append(TextUtils.isEmpty(account) ? "" : ",account=" + account).append(TextUtils.isEmpty(type) ? "" : ",loginType=" + type);
        AccountLog.info(sb.toString());
        // On success, the login is reported, the one-tap UI is closed and the account is saved
        // with state 1. A later "AUTO_LOGIN" start therefore goes straight to automatic login.
        // Failures only show a toast, and the activity stays open.
        if (success) {
            LoginReport.reportEvent("other_login_success",type);
            MbiCenter.getInstance().firstLoginSuccess(type);
            AccountActivity.closeMwAuthUi(this);
            AccountStorage.getInstance().saveAccount(
                    new AccountRecord(account, token, 1, Volley.getInstance().serverDate(), uid));
            checkAgreementThenFinish(message, uid, token, account, type, 0);
        } else {
            ToastManager.showToast(this, message);
        }
    }

    @Override
    public void handleSwitchUser(boolean success, String message, String uid, String token, String account, String type) {
        StringBuilder sb = new StringBuilder();
        sb.append("切换账号完成,success=").append(success).append(TextUtils.isEmpty(uid) ? "" : ",uid=" + uid).append(TextUtils.isEmpty(account) ? "" : ",account=" + account).append(TextUtils.isEmpty(type) ? "" : ",loginType=" + type);
        AccountLog.info(sb.toString());
        // Same as handleLoginResult, but without the login reports, and it continues in mode 1 so
        // the listener gets onSwitchUser.
        if (success) {
            AccountActivity.closeMwAuthUi(this);
            AccountStorage.getInstance().saveAccount(
                    new AccountRecord(account, token, 1, Volley.getInstance().serverDate(), uid));
            checkAgreementThenFinish(message, uid, token, account, type, 1);
        } else {
            ToastManager.showToast(this, message);
        }
    }

    /**
     * When the "userAgreement" preference is on, the server is asked about the protocol first and
     * a loading dialog is tied to the returned request label. Otherwise the flow goes straight to
     * the activation-code request. Both paths carry the mode through to the final listener call.
     */
    private void checkAgreementThenFinish(String message, String uid, String token, String account, String type, int mode) {
        if ((Boolean) PrefsUtil.get(this, "userAgreement", false)) {
            String requestLabel = CyNetwork.getInstance().requestAccountAction(GatewayUrls.checkProtocolPath, uid, token, new AccountLoginCallback(this, message, uid, token, account, type, mode));
            showLoading(null, new AccountActionLoadingCallback(this, requestLabel));
        } else {
            requestActivateCode(message, uid, token, account, type, mode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountLog.warn("AccountActivity onActivityResult  requestCode:" + requestCode + ", resultCode: " + resultCode + ", data = " + data);
        // Only these two request codes are handled. The current fragment sees them first, then
        // Tencent's handler with QQLogin's listener.
        if (requestCode == 11101 || requestCode == 10102) {
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLogin.getInstance().getUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCallPayHistory() {
        if (AccountActivity.listener != null)
            AccountActivity.listener.onCallPayHistory(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AccountLog.warn("AccountActivity onCreate = " + this);
        // This runs before super.onCreate, so the config is present before any fragment is
        // restored or created.
        if (config == null) {
            ensureConfig();
        }

        super.onCreate(savedInstanceState);
        this.loadingFragment = new LoadingDialogFragment();
        final String command = getIntent().getStringExtra("command");
        AccountLog.warn("AccountActivity tag = " + command);
        // The command decides the first dialog. "AUTO_LOGIN" goes by the state of the latest
        // account; any other command shows that tag, with the latest account's details when one
        // exists.
        List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
        if ("AUTO_LOGIN".equals(command)) {
            showStartupDialog(accounts);
        } else {
            switchDialogForAccount(command, accounts);
        }
    }

    @Override
    protected void onDestroy() {
        AccountLog.warn("AccountActivity onDestroy()");
        // Everything is wrapped so that super.onDestroy always runs. The loading fragment is
        // dismissed only when it is attached and marked as showing, and the LoginPanel singleton
        // is reset for the next activity.
        try {
            if (this.loadingFragment != null) {
                if (this.loadingFragment.getFragmentManager() != null) {
                    if (loadingShowing) {
                        this.loadingFragment.dismissAllowingStateLoss();
                        this.loadingFragment = null;
                    }

                }
            }
            loadingShowing = false;

            LoginPanel.getInstance().reset();
        } catch (Throwable e) {
            AccountLog.warn(e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onLoginCancel() {
        // Does nothing when no listener is registered.
        if (AccountActivity.listener != null) {
            AccountLog.warn("登录取消 onLoginCancel");
            AccountActivity.listener.onLoginCancel();
        }
    }

    // Intentionally saves no state.
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showLoading(String message, LoadingDialogFragment.LoadingCallback callback) {
        // onDestroy clears the loading fragment; an answer that comes after it shows nothing.
        if (this.loadingFragment == null) {
            return;
        }
        this.loadingFragment.setLoadingListener(callback);
        this.loadingFragment.setLoadingMessage(message);
        // The dialog is shown only if the fragment is not yet added or visible, no loading is
        // already flagged and the activity is not finishing. Repeated calls therefore update the
        // message and callback without opening a second dialog.
        if (this.loadingFragment != null && !this.loadingFragment.isVisible() && !this.loadingFragment.isAdded() && !loadingShowing && !this.isFinishing()) {
            switchDialog("LOADING", null);
            loadingShowing = true;
            loadingStartTime = System.currentTimeMillis();

        }
    }

    @Override
    public void switchDialog(final String tag, Bundle bundle) {
        AccountLog.debug("switchDialog");
        // An existing fragment with this tag is reused. Because showFragment skips fragments that
        // are already added, new arguments do not reach a fragment that is already showing.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (bundle == null) {
            bundle = new Bundle();
        }
        fillHiddenFlags(bundle);
        AccountLog.warn("fragmentByTag : " + currentFragment);
        if (currentFragment == null) {
            AccountLog.warn("tag = " + tag);
            if ("LOGIN_SWITCH_HOME".equals(tag)) {
                fillPrivacyUrls(bundle);
                currentFragment = new HomePageDialogFragment();
            } else if ("LOGIN_UNION".equals(tag) || ("LOGIN_HOMEPAGE".equals(tag) && isMwUnionLoginAvailable())) {
                fillPrivacyUrls(bundle);
                bundle.putString("account_union_mwappid", config.getSessionToken());
                currentFragment = new HomeMwUnionDialogFragment();
            } else if ("LOGIN_HOMEPAGE".equals(tag)) {
                fillPrivacyUrls(bundle);
                currentFragment = new HomePageDialogFragment();
            } else if ("LOGIN_PHONE_DYNAMIC".equals(tag)) {
                currentFragment = new PhoneDynamicLoginDialogFragment();
            } else if ("LOGIN_OTHER".equals(tag)) {
                currentFragment = new OtherLoginDialogFragment();
            } else if ("LOGIN_CHENGYOU".equals(tag)) {
                currentFragment = new ChengYouLoginDialogFragment();
            } else if ("LOGIN_IXRARO".equals(tag)) {
                currentFragment = new IxraRoLoginDialogFragment();
            } else if ("AUTO_LOGIN".equals(tag)) {
                currentFragment = new AutoLoginDialogFragment();
            } else if ("SWITCH_ACCOUNT".equals(tag)) {
                currentFragment = new HomePageSwitchAccountDialogFragment();
            } else if ("ACTIVATE_CODE".equals(tag)) {
                currentFragment = new ActivateCodeDialogFragment();
            } else if ("WEBVIEW_USER_CENTER".equals(tag)) {
                currentFragment = createUserCenterFragment(bundle);
            } else if ("WEBVIEW_BBS".equals(tag)) {
                currentFragment = createBbsFragment(bundle);
            } else if ("LOGIN_DAOJIAN".equals(tag)) {
                currentFragment = new DaoJianLoginDialogFragment();
            } else if ("LOGIN_JINGANG".equals(tag)) {
                currentFragment = new JinGangLoginDialogFragment();
            } else if ("USER_AGREEMENT".equals(tag)) {
                currentFragment = new UserAgreementFragment();
            } else if ("LOADING".equals(tag)) {
                // An unknown tag leaves currentFragment null, and showFragment then does nothing.
                currentFragment = loadingFragment;
            }
        }
        showFragment(currentFragment, tag, bundle);
    }

    private void fillPrivacyUrls(Bundle bundle) {
        FloatInfo userInfo = config.getUserInfo();
        bundle.putString("sdk_privacy_url", userInfo.getPrivacyUrl());
        bundle.putString("sdk_user_url", userInfo.getUserAgreementUrl());
    }

    public boolean isMwUnionLoginAvailable() {
        // Both conditions must hold: the "mwunionlogin" preference, which defaults to
        // SdkFlags.unionLoginEnabled, and AuthManager reporting the service available. A
        // "supplier_api_error" event is reported on every call where the API is unavailable.
        Object data = PrefsUtil.get(this, "mwunionlogin", SdkFlags.unionLoginEnabled);
        boolean apiAvailable = AuthManager.isAvailable(this);
        AccountLog.info("登录，平台配置梦网一键登录是否可用状态：" + data);
        AccountLog.info("登录，梦网返回运营商是否可用状态：" + apiAvailable);
        if (!apiAvailable) {
            LoginReport.reportEvent("supplier_api_error");
        }
        boolean supported = (data != null && (boolean) data && apiAvailable);
        AccountLog.info("登录，是否支持梦网一键登录:" + supported);
        return supported;
    }

    /**
     * Any Throwable from the auth library is caught and logged, so closing its UI can never
     * interrupt a login or switch.
     */
    public static void closeMwAuthUi(Activity activity) {
        try {
            AccountLog.verbose("梦网关闭UI");
            AuthManager.finishAuthActivity(activity);
        } catch (Throwable th) {
            AccountLog.info("梦网关闭异常" + th.getMessage());
        }
    }

    /**
     * ActivateCheckCallback carries the message, type and login/switch mode on to the final
     * listener call. The returned request label is given to the loading callback.
     */
    void requestActivateCode(String message, String uid, String token, String account, String type, int mode) {
        String requestLabel = CyNetwork.getInstance().requestUserNeedActivateCode(uid, new ActivateCheckCallback(this, uid, token, account, mode, message, type));
        showLoading(null, new ActivateLoadingCallback(this, requestLabel));
    }

    /**
     * Mode 1 reports onSwitchUser and any other mode reports onLoginResult. Either way the
     * activity then finishes.
     */
    void finishWithFailure(String message, int mode, String type) {
        if (mode == 1) {
            listener.onSwitchUser(false, message, null, null, null, type);
        } else {
            listener.onLoginResult(false, message, null, null, null, type);
        }
        finishActivity();
    }

    void finishWithSuccess(int mode, String message, String uid, String token, String account, String type) {
        if (mode == 1) {
            listener.onSwitchUser(true, message, uid, token, account, type);
        } else {
            listener.onLoginResult(true, message, uid, token, account, type);
        }
        finishActivity();
    }

    /**
     * Opens the agreement screen with everything needed to resume the flow, including the app id
     * as "appkey" and the mode as "agreement_mode".
     */
    final void showUserAgreement(String uid, String token, String account, String type, int mode) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("token", token);
        args.putString("account", account);
        args.putString("type", type);
        args.putString("appkey", config.getAppId());
        args.putInt("agreement_mode", mode);
        this.switchDialog("USER_AGREEMENT", args);
    }

    private void showFragment(Fragment fragment, final String tag, Bundle bundle) {
        // A null fragment or one that is already added is ignored, so calling again with the same
        // tag does not stack copies.
        if (fragment != null && !fragment.isAdded() && !fragment.isVisible()) {
            fragment.setArguments(bundle);
            if (!fragment.isAdded() && !fragment.isVisible()) {
                // The one-tap union fragment is committed 500 ms later by CommitFragmentTask. All
                // others are added immediately. commitAllowingStateLoss lets the commit go through
                // even after the activity's state has been saved.
                if (fragment instanceof HomeMwUnionDialogFragment) {
                    new Handler().postDelayed(new CommitFragmentTask(this, fragment, tag), 500L);
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(fragment, tag);
                    transaction.commitAllowingStateLoss();
                }

            }
        }
    }
}
