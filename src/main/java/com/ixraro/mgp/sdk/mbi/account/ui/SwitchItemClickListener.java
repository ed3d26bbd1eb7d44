/*
 * Handles a tap on an account row. It stores the row's position as the fragment's selectedIndex
 * and posts a message with what 1 and the same index under "selIndex" to the adapter's handler,
 * which runs on the main thread.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

class SwitchItemClickListener implements View.OnClickListener {
    final HomePageSwitchAccountDialogFragment.AccountAdapter owner;
    final int position;

    SwitchItemClickListener(HomePageSwitchAccountDialogFragment.AccountAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        // Written before the message is posted, so the fragment already holds the new index when
        // the handler runs.
        owner.fragment.selectedIndex = position;
        bundle.putInt("selIndex", owner.fragment.selectedIndex);
        msg.setData(bundle);
        msg.what = 1;
        owner.handler.sendMessage(msg);
    }
}
