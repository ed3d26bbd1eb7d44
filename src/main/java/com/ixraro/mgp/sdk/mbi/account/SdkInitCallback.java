/*
 * Receives FloatWindowManager's init result for CYAccountSDK and finishes setup. On success it
 * stores the user agreement and copies FloatInfo into the shared LoginConfig. It then starts union
 * login, wires AccountActivity and AccountStorage to the config, saves it, and applies the
 * login-tip setting before reporting success. onError reports failure.
 */
package com.ixraro.mgp.sdk.mbi.account;

import android.app.Activity;
import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.config.ConfigStore;
import com.ixraro.mgp.sdk.mbi.account.floatwindow.interfaces.FloatWindowListener;
import com.ixraro.mgp.sdk.mbi.account.interfaces.OnSdkResultListener;
import com.ixraro.mgp.sdk.mbi.account.storage.AccountStorage;
import com.ixraro.mgp.sdk.mbi.account.ui.AccountActivity;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;

class SdkInitCallback implements FloatWindowListener {
	final CYAccountSDK sdk;
	final Activity activity;
	final Bundle bundle;
	final OnSdkResultListener listener;

	SdkInitCallback(CYAccountSDK sdk, Activity activity, Bundle bundle, OnSdkResultListener listener) {
		this.sdk = sdk;
		this.activity = activity;
		this.bundle = bundle;
		this.listener = listener;
	}

	@Override
	public void onResult(FloatInfo floatInfo) {
		sdk.saveUserAgreement(floatInfo, activity);
		// Runs before initUnionLogin and ConfigStore.saveConfig, which read or persist this same
		// config.
		sdk.config.setUserInfo(floatInfo);
		// Read by the phone login screen to choose between the account login and the other logins.
		PrefsUtil.save(activity, "accTypeShow", sdk.config.isCacheEnabled());
		PrefsUtil.save(activity, "hiddenEYAccount", !floatInfo.isCyouLoginEnabled() || floatInfo.isMobileHidden());
		
		sdk.initUnionLogin(floatInfo, bundle, activity);
		
		AccountActivity.setSdkCallbacks(sdk.config, listener);
		AccountStorage.getInstance().init(activity, sdk.config);
		ConfigStore.saveConfig(activity, sdk.config);
		sdk.loadLoginSuccessTip(activity);		
		// Reported last, so initialized becomes true only after every step above has run. An
		// exception in those steps leaves before this call.
		sdk.notifyInitResult(true, "init success");
	}

	@Override
	public void onError() {
		sdk.notifyInitResult(false, "init request error.");
	}
}
