/*
 * Handles the delete icon on an account row. It records the row's position in the fragment's
 * deleteIndex and opens the shared confirm dialog, with a message formatted from the account name
 * minus its first six characters.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;

class SwitchDeleteClickListener implements View.OnClickListener {
    final HomePageSwitchAccountDialogFragment.AccountAdapter owner;
    final int position;
    final String accountName;

    SwitchDeleteClickListener(HomePageSwitchAccountDialogFragment.AccountAdapter owner, int position, String accountName) {
        this.owner = owner;
        this.position = position;
        this.accountName = accountName;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.deleteIndex = position;
        String str;
        str = String.format(owner.fragment.getContext().getString(ResourcesUtil.getString("mgp_sdk_2_0_switch_account_str_7"))
                , accountName.substring(6));

        owner.fragment.confirmDialog.setMessage(str);
        owner.fragment.confirmDialog.show();
        owner.fragment.confirmDialog.refreshMessage();
    }
}
