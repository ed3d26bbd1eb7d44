/*
 * Flips the selected state of the login panel's privacy checkbox on each click and mirrors the new
 * value into privacyChecked, so the panel can read it without querying the view.
 */
package com.ixraro.mgp.sdk.mbi.account.ui.widget;

import android.view.View;

class CheckBoxToggleListener implements View.OnClickListener {

    final LoginPanel loginPanel;

    CheckBoxToggleListener(LoginPanel loginPanel) {
        this.loginPanel = loginPanel;
    }

    @Override
    public void onClick(View view) {
        boolean checked = !this.loginPanel.privacyCheck.isSelected();
        this.loginPanel.privacyCheck.setSelected(checked);
        this.loginPanel.privacyChecked = checked;
    }
}
