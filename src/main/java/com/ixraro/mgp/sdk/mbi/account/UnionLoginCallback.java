/*
 * Receives the AuthManager pre-fetch result that CYAccountSDK.initUnionLogin starts. It stores the
 * success flag under the "mwunionlogin" preference and reports success, or failure with the
 * returned text.
 */
package com.ixraro.mgp.sdk.mbi.account;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.drarano.allnetlogin.sdk.DraranoCallback;

class UnionLoginCallback implements DraranoCallback {
	final CYAccountSDK sdk;
	final Activity activity;

	UnionLoginCallback(CYAccountSDK sdk, Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isOk, final String result) {
		AccountLog.warn("梦网一键登录预取号是否成功:" + isOk + ",result:" + result);
		// Written on both outcomes, replacing any earlier value under this key.
		PrefsUtil.save(activity, "mwunionlogin", isOk);
		if (isOk) {
			LoginReport.reportEvent("supplier_start_success");
		} else {
			// The AuthManager result text becomes the message of the supplier error event.
			sdk.reportSupplierError(result);
		}
	}
}
