/*
 * On a loading timeout, hides both the voucher list and the empty-list container and shows the
 * network error view, the same state onFailed leaves when nothing is loaded.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutLoadingDialog;

class MyVoucherTimeOutListener implements TimeoutLoadingDialog.TimeoutListener {

        private final MyVoucherFragment fragment;

        MyVoucherTimeOutListener(MyVoucherFragment myVoucherFragment) {
            fragment = myVoucherFragment;
        }

        @Override
        public void onTimeOutDismiss() {
            fragment.listView.setVisibility(View.GONE);
            fragment.listContainer.setVisibility(View.GONE);
            fragment.netErrorView.setVisibility(View.VISIBLE);
        }
}
