/*
 * Handles pull-to-refresh on the voucher list by resetting pageIndex to 1 before calling
 * loadVouchers(true), so the reload starts at the first page. While a load is still out, the
 * pull-down only ends its animation and leaves pageIndex to that load.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

class MyVoucherDropDownListener implements MGPDropDownListView.OnDropDownListener {

        private final MyVoucherFragment fragment;

        MyVoucherDropDownListener(MyVoucherFragment myVoucherFragment) {
            fragment = myVoucherFragment;
        }

        @Override
        public void onDropDown() {
            if (fragment.requesting) {
                fragment.listView.onDropDownComplete();
                return;
            }
            fragment.pageIndex = 1;
            fragment.loadVouchers(true);
        }
}
