/*
 * A tap on the captcha image fetches a new one.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class SecurityCodeImageClickListener implements View.OnClickListener {
    final ChengYouLoginDialogFragment fragment;

    SecurityCodeImageClickListener(ChengYouLoginDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestSecurityCode();
    }
}
