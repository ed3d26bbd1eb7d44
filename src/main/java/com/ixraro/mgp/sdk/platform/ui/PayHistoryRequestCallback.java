/*
 * Works on the dialog's fields directly. Either outcome clears requesting and dismisses the
 * waiting dialog. pageIndex advances only on success, so after a failure the next bottom load asks
 * for the same page again.
 */
package com.ixraro.mgp.sdk.platform.ui;

import android.view.View;

import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;
import com.ixraro.mgp.sdk.platform.ui.widget.WaitingDialog;
import com.ixraro.mgp.sdk.platform.utils.ResourcesUtil;
import com.ixraro.mgp.sdk.platform.utils.ToastManager;

import java.util.List;

/**
 * A page of the pay history for the dialog: page 1 replaces the rows, later pages add to them;
 * the empty view shows when there are no rows, the network-error view when the first load fails.
 */
class PayHistoryRequestCallback implements OnRequestListener<List<OrderItem>> {
    private final PayHistoryDialog dialog;
    private final boolean refresh;

    PayHistoryRequestCallback(PayHistoryDialog dialog, boolean refresh) {
        this.dialog = dialog;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<OrderItem> result) {
        dialog.requesting = false;
        WaitingDialog.dismissWaitingDialog(dialog.waitingDialog);
        // Replacement follows pageIndex and not the refresh flag, so a first load that is not a
        // refresh also starts from an empty list.
        if (dialog.pageIndex == 1) {
            dialog.orderItems.clear();
        }
        dialog.orderItems.addAll(result);
        dialog.orderAdapter.notifyDataSetChanged();
        // For example, a successful page 1 leaves pageIndex at 2 for the next bottom load.
        dialog.pageIndex++;
        if (refresh) {
            dialog.recordListView.onDropDownComplete();
        }
        // the dialog asks for 10 orders a page
        dialog.recordListView.onBottomComplete(result, 10);
        // "No more" shows when fewer than 10 came back and some rows exist. For example, 7 rows on
        // page 1 give "no more"; zero rows in total keep the default text while the empty layout
        // shows.
        dialog.recordListView.setFooterBtnText(ResourcesUtil.getString(result.size() < 10 && !dialog.orderItems.isEmpty()
                ? "mgp_drop_down_list_footer_no_more_text" : "mgp_drop_down_list_footer_default_text"));
        boolean empty = dialog.orderItems.isEmpty();
        // A success always hides the error view, even after an earlier failed first load.
        dialog.netErrorView.setVisibility(View.GONE);
        dialog.recordListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        dialog.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(String error) {
        dialog.requesting = false;
        WaitingDialog.dismissWaitingDialog(dialog.waitingDialog);
        // Only a failure with no rows to show switches to the error view. Otherwise the rows stay
        // and a toast reports the error.
        if (dialog.orderItems.isEmpty()) {
            dialog.recordListView.setVisibility(View.GONE);
            dialog.emptyLayout.setVisibility(View.GONE);
            dialog.netErrorView.setVisibility(View.VISIBLE);
        } else {
            ToastManager.showToast(dialog.getContext(), dialog.getContext().getString(ResourcesUtil.getString("mgp_net_error_hint")));
        }
        if (refresh) {
            dialog.recordListView.onDropDownComplete();
        }
        // null tells the list view that no page arrived, and the footer returns to its default
        // text.
        dialog.recordListView.onBottomComplete(null, 10);
        dialog.recordListView.setFooterBtnText(ResourcesUtil.getString("mgp_drop_down_list_footer_default_text"));
    }

    @Override
    public void onFinish() {
    }
}
