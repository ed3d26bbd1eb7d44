/*
 * Click listener that makes the agreement fragment send its agreement request each time the bound
 * view is clicked.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class UserAgreementClickListener implements View.OnClickListener {
    final UserAgreementFragment agreementFragment;

    UserAgreementClickListener(UserAgreementFragment fragment) {
        this.agreementFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        agreementFragment.requestAgreement();
    }
}
