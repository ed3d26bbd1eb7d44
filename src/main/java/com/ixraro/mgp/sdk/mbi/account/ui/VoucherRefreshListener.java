/*
 * Retry-button listener: reloads the voucher list with clearOldDatas set, through the same busy
 * guard as any other load.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

class VoucherRefreshListener implements View.OnClickListener {
    final MyVoucherFragment fragment;

    VoucherRefreshListener(MyVoucherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadVouchers(true);
    }
}
