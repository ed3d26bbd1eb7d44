/*
 * Clickable span for the service agreement text; it opens the panel's userUrl through
 * LoginPanel.openLink in the given activity, reading the URL fresh on each click.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ServiceAgreementSpan extends ClickableSpan {

    final Activity activity;
    final LoginPanel loginPanel;

    ServiceAgreementSpan(LoginPanel loginPanel, Activity activity) {
        this.loginPanel = loginPanel;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LoginPanel.openLink(this.activity, this.loginPanel.userUrl);
    }

    /**
     * Left empty so the span keeps the surrounding text's paint, with no default link colour or
     * underline.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
    }
}
