/*
 * Receives events from the one-click login page and forwards them into HomeMwUnionDialogFragment.
 * Each event is logged, and some of them record analytics events through LoginReport. It shares
 * the fragment's loginFinished flag between the click and start events so that reportOneClickLogin
 * is called once rather than twice when the click event arrives first.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.mbi.account.report.LoginReport;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.drarano.allnetlogin.sdk.BaseUiClickListener;

class MwUiEventListener extends BaseUiClickListener {
    final HomeMwUnionDialogFragment fragment;

    MwUiEventListener(HomeMwUnionDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckBoxClickCallback(boolean checked) {
        super.onCheckBoxClickCallback(checked);
        // Only ticking the agreement box records an event, and unticking it is just passed to the
        // superclass.
        if (checked) {
            AccountLog.debug("mw sdk ui click privacy");
            LoginReport.reportEvent("privacy_agreement");
        }

    }

    @Override
    public void onLoginCancleCallback() {
        super.onLoginCancleCallback();
        AccountLog.debug("mw sdk ui click login cancel");
    }

    @Override
    public void onLoginClickCallback(boolean isLoginSuccess) {
        super.onLoginClickCallback(isLoginSuccess);
        AccountLog.debug("mw sdk ui click login：" + isLoginSuccess);
        // The fragment's flag is overwritten with this click result and later read by
        // onLoginStart.
        this.fragment.loginFinished = isLoginSuccess;
        if (this.fragment.loginFinished) {
            this.fragment.reportOneClickLogin();
        }

    }

    @Override
    public void onLoginComplete() {
        super.onLoginComplete();
        AccountLog.debug("mw sdk ui on login complete");
    }

    @Override
    public void onLoginPageShowCallback() {
        super.onLoginPageShowCallback();
        AccountLog.debug("mw sdk ui on login page show");
        LoginReport.reportEvent("supplier_show_login");
    }

    @Override
    public void onLoginStart() {
        super.onLoginStart();
        AccountLog.debug("mw sdk ui on login start：" + this.fragment.loginFinished);
        // A report is made here only if no successful click has already set loginFinished, which
        // avoids a second report for the same login.
        if (!this.fragment.loginFinished) {
            this.fragment.reportOneClickLogin();
        }

    }
}
