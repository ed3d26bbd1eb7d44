/*
 * Click listener that closes the voucher activity it was given; the activity's title-bar back
 * button uses it.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class ActivityFinishListener implements View.OnClickListener {
    final MyVoucherActivity activity;

    ActivityFinishListener(MyVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
