/*
 * Receives results from the Drarano one-tap login and routes them back into the owning
 * HomeMwUnionDialogFragment: union login, failure, cancel or a return to the home page.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;

import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.drarano.allnetlogin.sdk.DraranoLoginCallback;

import org.json.JSONObject;

class MwLoginCallback implements DraranoLoginCallback {
    final HomeMwUnionDialogFragment fragment;

    MwLoginCallback(HomeMwUnionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageBackPressed() {
        // Back presses only cancel while the fragment reports its login UI as active, so presses
        // after it closes are ignored.
        if (fragment.mwUiActive) {
            AccountLog.debug("close mw login ui");
            fragment.cancelLogin();
        }
    }

    @Override
    public void onResult(boolean success, String resultInfo) {
        AccountLog.warn("mw get token onResult; isSuccess = " + success);
        try {
            if (success) {
                JSONObject result = new JSONObject(resultInfo);
                int resultCode = result.getInt("resultCode");
                AccountLog.debug("mw get token success code："+resultCode);
                Bundle bundle = fragment.getArguments();
                // Success needs both code 80000 and non-null fragment arguments, because
                // requestUnionLogin takes the bundle.
                if (resultCode == 80000&& bundle != null) {
                    LoginReport.reportEvent("supplier_token_success");
                    fragment.requestUnionLogin(result,bundle);

                } else {
                    // A result of 80000 with no arguments fails as "appId is null". Any other code
                    // fails with its number as text, for example 80001 becomes "80001".
                    String errorCode = (resultCode == 80000) ? "appId is null" : "" + resultCode;
                    fragment.onLoginFail(errorCode);
                }
            } else {
                // An unsuccessful token fetch does not count as a login failure. The user is sent
                // back to the home page instead.
                LoginReport.reportEvent("supplier_token_error");
                fragment.switchToHomePage();
            }
        } catch (Exception e) {
            AccountLog.info("mw login error" + e.getMessage());
            fragment.onLoginFail("login error");
        }
    }
}
