/*
 * Loads the next voucher page when the list reaches its bottom, calling loadVouchers(false) so the
 * fragment's current pageIndex is kept.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

class MyVoucherBottomListener implements MGPDropDownListView.OnBottomListener {

        private final MyVoucherFragment fragment;

        MyVoucherBottomListener(MyVoucherFragment myVoucherFragment) {
        fragment = myVoucherFragment;
    }


    @Override
    public void onBottomLoad() {
            fragment.loadVouchers(false);
    }
}
