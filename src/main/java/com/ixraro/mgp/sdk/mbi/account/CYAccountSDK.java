/*
 * Singleton entry point that a host game calls to drive account features. init validates the
 * params Bundle, builds one LoginConfig, and sets up resources, network and logging. It then hands
 * a SdkInitCallback to FloatWindowManager, whose result sets the initialized flag through
 * notifyInitResult. login, logout, showFloatWindow, userCenter and switchUser need that flag and
 * mostly start AccountActivity with a "command" extra, as the float-window callbacks also do. The
 * activity, listener, config and cached token fields are shared by all these calls, so init must
 * run first.
 */
package com.ixraro.mgp.sdk.mbi.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.config.LoginConfig;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.FloatWindowManager;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.ConfigCallback;
import com.ixraro.mgp.sdk.mbi.account.interfaces.CYSDKHandleAble;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountRecord;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.ui.MyVoucherActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.FloatViewHelper;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.PlatformGame;
import com.ixraro.mgp.sdk.platform.lifecycle.ActivityLifeCycleManager;
import com.ixraro.mgp.sdk.platform.utils.PlatformUtils;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;
import com.ixraro.mgp.sdk.volley.Volley;
import com.drarano.allnetlogin.sdk.AuthManager;

import java.util.List;

public class CYAccountSDK implements CYSDKHandleAble, ConfigCallback {
	/**
	 * Set by init and used as the context for every startActivity call in this class.
	 */
	private Activity activity;
	private OnSdkResultListener resultListener;
	/**
	 * Package-private so SdkInitCallback can read and fill it. It is built once by initConfig and
	 * stays null until init passes validation.
	 */
	LoginConfig config;
	/**
	 * Becomes true only through notifyInitResult(true) from SdkInitCallback.onResult. Any failed
	 * init sets it back to false.
	 */
	private boolean initialized = false;
	/**
	 * Set by showFloatWindow(show=true), or filled lazily from storage by onFloatOpenMyVoucher.
	 */
	private String token;

	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialization runs that creation once even across threads.
	 */
	private static class SingletonHolder {
        private static final CYAccountSDK instance = new CYAccountSDK();
    }

    private CYAccountSDK() {
		// While the holder is still initializing, getInstance sees its field as null, so the first
		// construction passes. Any later construction, such as by reflection, finds an instance
		// and throws.
		if (getInstance() != null) {
			throw new RuntimeException("Prohibit the use of reflection to create objects.");
		}
	}

	public static CYSDKHandleAble getInstance() {
		return SingletonHolder.instance;
	}
	
	@Override
	public void onDestroy() {
		// Tears down the floating window, then finishes whichever activity
		// ActivityLifeCycleManager reports as currently shown, if one is left.
		FloatWindowManager.getInstance().destroy();
		Activity activity = ActivityLifeCycleManager.getInstance().getCurrentShowActivity();
		if (activity != null)
			activity.finish();
	}
	
	@Override
	public void onFloatOpenBBS() {
		// The "command" extra tells AccountActivity which screen to open; login, userCenter,
		// switchUser and onFloatOpenUserCenter follow the same pattern.
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("command", "WEBVIEW_BBS");
		activity.startActivity(intent);
	}

	@Override
	public void onFloatOpenServiceCenter() {
		// The service center is handed to a plugin by name. Without that plugin there is only an
		// error log, plus a toast when an activity is held.
		if(PlatformGame.game().pluginAvailable("RampageServicePlugin")){
			PlatformGame.game().currencyReqMet("RampageServicePlugin", "", "");
		}else{
			AccountLog.error("不包含草莓云客服插件,无法启动客服功能");
			if(activity != null) {
				ToastManager.showToast(activity, "缺少插件,无法使用客服功能");
			}
		}
	}
	@Override
	public void onFloatOpenUserCenter() {
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("command", "WEBVIEW_USER_CENTER");
		activity.startActivity(intent);
	}
	@Override
	public void onFloatOpenMyVoucher() {
		// With no token from showFloatWindow, it falls back to the first stored record's token and
		// caches it in the field for later calls. With nothing stored, the token stays empty and
		// the activity still starts.
		if (TextUtils.isEmpty(token)) {
			List<AccountRecord> accountList = AccountStorage.getInstance().getAccounts();
			if (accountList != null && !accountList.isEmpty()) {
				token = accountList.get(0).getToken();
			}
		}
		Intent intent = new Intent(activity, MyVoucherActivity.class);
		intent.putExtra("token", token);
		activity.startActivity(intent);
	}
	
	@Override
	public Bundle getUserInfo(String mgpAccountId) {
		// Returns an empty Bundle when nothing matches. Only records with status 1, the status
		// saveAccountInfo writes, and an equal account id count, and the first match wins.
		Bundle bundle = new Bundle();
		List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
		if (accounts != null && accounts.size() > 0) {
			for (int i = 0; i < accounts.size(); i++) {
				if ((accounts.get(i).getState() == 1) && accounts.get(i).getUid().equals(mgpAccountId)) {
					bundle.putString("token", accounts.get(i).getToken());
					bundle.putString("account", accounts.get(i).getAccount());
					break;
				}
			}
		}
		return bundle;
	}
	
	@Override
	public void init(final Activity activity, final Bundle params, final OnSdkResultListener callback) {
		// All four keys must be non-empty and activity non-null. Otherwise the callback argument
		// is told directly and no field changes.
		if (activity == null 	|| TextUtils.isEmpty(params.getString("appkey")) 
								|| TextUtils.isEmpty(params.getString("appsecret"))
								|| TextUtils.isEmpty(params.getString("cmbiId")) 
								|| TextUtils.isEmpty(params.getString("channelid"))) {
			callback.onInitResult(false, "param is null,init failed.");
			return;
		}
		try {
			// Stored before any setup, so the catch below and the later SdkInitCallback can reach
			// the listener.
			this.activity = activity;
			this.resultListener = callback;
			
			boolean logEnable = params.getBoolean("showlog");
			
			// The config must exist before CyNetwork takes it. FloatWindowManager.initialize comes
			// last because its callback reads config and may set initialized.
			initConfig(activity, params, logEnable);
			ResourcesUtil.init(activity);
			CyNetwork.getInstance().init(activity, config);
			AccountLog.setLogEnabled(logEnable);
			FloatWindowManager.getInstance().initialize(activity, this, 
					new SdkInitCallback(this, activity, params, callback));
		} catch (Exception e) {
			e.printStackTrace();
			
			// Any setup exception ends as a failed init reported through the stored listener, with
			// initialized left false.
			notifyInitResult(false, "init error:" + e.getMessage());
		}
	}

	private void initConfig(Activity activity, final Bundle params, boolean logEnable) {
        // Only the first init builds the config. Later init calls reuse it and their Bundle values
        // for these fields are ignored.
        if (config != null) {
            return;
        }

        config = new LoginConfig(activity, params.getString("appkey"),
                params.getString("appsecret"), params.getString("cmbiId"),
                params.getString("channelid"), params.getBoolean("landscape"),
                params.getInt("debugmode"), logEnable, params.getBoolean("onlyPhone"),
                params.getBoolean("mphoneAuth"), params.getBoolean("isAccTypeShow"));
    }

	/**
	 * The only place initialized changes, so the flag and the listener's report always agree.
	 */
	void notifyInitResult(boolean success, String errormsg) {
		initialized = success;
		resultListener.onInitResult(success, errormsg);
	}
	
	@Override
	public void login() {
		
		// The click event is reported even when init has not succeeded.
		LoginReport.reportEvent("click_login_button");

		if (initialized) {	
			Intent intent = new Intent(activity, AccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("command", "AUTO_LOGIN");
			activity.startActivity(intent);
			// Zero enter and exit animations, so the auto-login screen appears without a
			// transition.
			activity.overridePendingTransition(0, 0);
		} else {
			AccountLog.warn("SDK初始化失败，无法login");
		}
	}
	@Override
	public void logout() {
		if (!initialized) {
			AccountLog.warn("SDK初始化失败，无法logout");
			return;
		}
		// Passes the first stored record to AccountStorage.addAccount, then stops the floating
		// window and notifies the listener, in that order.
		List<AccountRecord> accounts = AccountStorage.getInstance().getAccounts();
		if (accounts != null && !accounts.isEmpty()) {
			AccountStorage.getInstance().addAccount(accounts.get(0));
		}
		FloatWindowManager.getInstance().onStop();
		resultListener.onLogout();
	}
	@Override
	public void showFloatWindow(boolean show, boolean inGame,String token) {
		if (!initialized) {
			AccountLog.warn("SDK初始化失败，无法showFloatWindow");
			return;
		}
		// show=true caches the token for onFloatOpenMyVoucher, then calls
		// FloatWindowManager.onPause when inGame or FloatViewHelper.show otherwise. show=false
		// calls onStop.
		if (show) {	
			this.token = token;
			if (inGame) {
				FloatWindowManager.getInstance().onPause();
			} else {
				FloatViewHelper.show(activity);
			}
		} else {
			FloatWindowManager.getInstance().onStop();
		}
	}
	@Override
	public void userCenter() {
		if (!initialized) {
			AccountLog.warn("SDK初始化失败，无法userCenter");
			return;
		}
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("command", "WEBVIEW_USER_CENTER");
		activity.startActivity(intent);
	}
	@Override
	public void switchUser() {
		if (!initialized) {
			AccountLog.warn("SDK初始化失败，无法switchUser");
			return;
		}
		Intent intent = new Intent(activity, AccountActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("command", "SWITCH_ACCOUNT");
		activity.startActivity(intent);
	}
	@Override
	public void onPause() {
		// The host's onPause forwards to FloatWindowManager.onResume, and onResume forwards to
		// resumeFromStop. Neither checks initialized.
		FloatWindowManager.getInstance().onResume();
	}
	@Override
	public void onResume() {
		FloatWindowManager.getInstance().resumeFromStop();
	}
	@Override
	public void onAppCreate(Application application) {

	}
	@Override
	public void onStart(Activity activity) {}
	@Override
	public void onStop() {}
	/**
	 * 登录成功后通知SDK保存用户信息
	 * @param mgpAccountId	用户唯一id
	 * @param account 用户名
	 */
	@Override
	public void saveAccountInfo(String mgpAccountId, String account,
			String token) {
		// Status 1 marks the record as one getUserInfo will return. The timestamp comes from
		// Volley's serverDate.
		AccountStorage.getInstance().saveAccount(new AccountRecord(account, token, 1, Volley.getInstance().serverDate(), mgpAccountId));
	}

	/**
	 * 通知SDK已失效
	 */
	@Override
	public void onTokenFailure() {
		// Removes only the first stored record; with nothing stored it does nothing.
		List<AccountRecord> records = AccountStorage.getInstance().getAccounts();
		if (records != null && !records.isEmpty()) {
			AccountStorage.getInstance().removeAccount(records.get(0));
		}
	}


	void loadLoginSuccessTip(Activity activity) {
		try {
			// A missing key falls back to "true". Boolean.parseBoolean turns anything other than a
			// case-insensitive "true", such as "yes", into false. Any error while reading leaves
			// the config unchanged.
			String loginSuccessTipUIAvailable = PlatformUtils.getPropertiesByKey(activity, "login_success_tip_ui_available", "true", "ixraro.account.properties");
			AccountLog.debug("assets read loginSuccessTipUIAvailable:" + loginSuccessTipUIAvailable);
			if (!TextUtils.isEmpty(loginSuccessTipUIAvailable)) {
				config.setLoginEnabled(Boolean.parseBoolean(loginSuccessTipUIAvailable));
			}
		} catch (Throwable ignored) {
		}
	}

	void saveUserAgreement(final FloatInfo floatInfo, Activity activity) {
		PrefsUtil.save(activity, "userAgreement", floatInfo.getUserAgreement());
	}

	void initUnionLogin(final FloatInfo floatInfo, final Bundle params, Activity activity) {
		// The server switch from FloatInfo is copied into the static flag first. When it is off,
		// false is stored under "mwunionlogin" and AuthManager is never touched.
		SdkFlags.unionLoginEnabled = floatInfo.isUnionLoginEnabled();
		if (!SdkFlags.unionLoginEnabled) {
			AccountLog.debug("初始化，梦网一键登录不可用，畅游后台配置关闭");
			PrefsUtil.save(activity, "mwunionlogin", false);
			LoginReport.reportEvent("cyou_error");
			return;
		}
		try {
			LoginReport.reportEvent("cyou_success");
			// The "mwAppId" value must parse as an int, and empty becomes "0". A non-numeric value
			// throws, is caught below, and is reported as a supplier error with "init error".
			String mwAppId = params.getString("mwAppId");
			String mwAppKey = params.getString("mwAppKey");
			if (TextUtils.isEmpty(mwAppId)) {
				mwAppId = "0";
			}
			AuthManager.init(activity, Integer.parseInt(mwAppId), mwAppKey);
			config.setSessionToken(mwAppId);
			// An access code is pre-fetched only when AuthManager reports availability, and
			// UnionLoginCallback then records the outcome. AuthManager logging follows
			// config.isFloatWindowEnabled().
			final boolean available = AuthManager.isAvailable(activity);
			if (available) {
				AccountLog.debug("初始化，梦网一键登录运营商可用");
				LoginReport.reportEvent("supplier_api_success");
				AuthManager.setLogEnabled(activity, config.isFloatWindowEnabled());
				AuthManager.getLoginAccessCode(activity, new UnionLoginCallback(this, activity));
			} else {
				AccountLog.debug("初始化，梦网一键登录运营商不可用");
				LoginReport.reportEvent("supplier_api_error");
			}
		} catch (Throwable t) {
			reportSupplierError("init error");
		}
	}

	void reportSupplierError(String msg) {
		LoginReport.reportEvent("supplier_start_error", msg);		
	}

}
