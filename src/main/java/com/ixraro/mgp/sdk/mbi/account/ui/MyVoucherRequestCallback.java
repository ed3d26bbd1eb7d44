/*
 * Applies a voucher-page response to MyVoucherFragment, reading and writing its fields directly.
 * onSuccess clears the request flags, dismisses loading, merges the first page's coupons into the
 * list, advances pageIndex and chooses between the list and the empty container. onFailed keeps
 * what is already shown and picks the error view or a toast. refresh marks a request started by
 * pull-down.
 */
package com.ixraro.mgp.sdk.mbi.account.ui;

import android.view.View;

import com.ixraro.mgp.sdk.mbi.account.bean.CouponPage;
import com.ixraro.mgp.sdk.mbi.account.network.CyNetwork;
import com.ixraro.mgp.sdk.mbi.account.ui.widget.TimeoutLoadingDialog;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.List;

class MyVoucherRequestCallback implements CyNetwork.Callback<List<CouponPage>> {

    private final boolean refresh;

    private final MyVoucherFragment fragment;

    MyVoucherRequestCallback(MyVoucherFragment myVoucherFragment, boolean isRefresh) {
            fragment = myVoucherFragment;
            refresh = isRefresh;
    }

    @Override
    public void onSuccess(List<CouponPage> result) {
        // Flags are cleared before the try, so they are reset even if the view updates below
        // throw.
        fragment.dataLoaded = true;
        fragment.requesting = false;
        TimeoutLoadingDialog.dismissDialog(fragment.loadingView);
        try {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.netErrorView.setVisibility(View.GONE);
            fragment.listContainer.setVisibility(View.GONE);
            // Only result.get(0) is read; an empty or null result throws and is caught below,
            // after the list view has already been made visible.
            if (result.get(0).getCoupons() != null) {

                if (fragment.vouchers != null) {
                    if (refresh) {
                        fragment.pageIndex = 1;
                    }
                    // Example: a refresh sets pageIndex to 1, clears the list, adds page one and
                    // leaves pageIndex at 2; the next bottom load appends page two and makes it 3.
                    if (fragment.pageIndex == 1) {
                        fragment.vouchers.clear();
                    }
                    fragment.vouchers.addAll(result.get(0).getCoupons());
                    fragment.voucherAdapter.notifyDataSetChanged();
                    fragment.pageIndex++;
                    if (refresh) fragment.listView.onDropDownComplete();

                    // On the last page the footer is removed, otherwise the list is told the
                    // page's coupons so bottom loading can continue.
                    if (result.get(0).isLastPage()) {
                        fragment.listView.removeFootView();
                    } else {
                        fragment.listView.onBottomComplete(result.get(0).getCoupons());
                    }

                    // The "no more" footer text appears only when a bottom load returns an empty
                    // page while earlier vouchers remain.
                    if (result.get(0).getCoupons().isEmpty() && !refresh && !fragment.vouchers.isEmpty()) {
                        fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_no_more_text"));
                    } else {
                        fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
                    }

                } else {
                    AccountLog.debug("mList is null");
                }
            } else {
                AccountLog.debug("result is null");
            }

            // Runs even when the page held null coupons; an empty list shows the empty container
            // instead of the list.
            if (fragment.vouchers.isEmpty()) {
                fragment.listView.setVisibility(View.GONE);
                fragment.listContainer.setVisibility(View.VISIBLE);
                fragment.netErrorView.setVisibility(View.GONE);
                fragment.listView.onBottomComplete(result.get(0).getCoupons());
            }
        } catch (Exception e) {
            AccountLog.error(e);
        }
    }

    @Override
    public void onFailed(String error) {
        fragment.requesting = false;
        AccountLog.debug(error);
        TimeoutLoadingDialog.dismissDialog(fragment.loadingView);

        // With vouchers already shown they stay, and only a toast reports the failure.
        if (fragment.vouchers.isEmpty()) {
            fragment.listView.setVisibility(View.GONE);
            fragment.listContainer.setVisibility(View.GONE);
            fragment.netErrorView.setVisibility(View.VISIBLE);
        } else {
            ToastManager.showToast(fragment.getContext(), fragment.getContext().getString(ResourcesUtil.getString("mgp_net_error_hint")));
        }

        // Only a pull-down request has a drop-down animation to end.
        if (refresh) {
            fragment.listView.onDropDownComplete();
        }
        fragment.listView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
    }

    @Override
    public void onFinish() {

    }
}
