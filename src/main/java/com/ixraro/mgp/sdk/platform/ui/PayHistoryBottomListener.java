package com.ixraro.mgp.sdk.platform.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

/**
 * Loads the next page of the pay history at the list's bottom.
 */
class PayHistoryBottomListener implements MGPDropDownListView.OnBottomListener {
    private final PayHistoryDialog dialog;

    PayHistoryBottomListener(PayHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBottomLoad() {
        dialog.requestOrderList(dialog.pageIndex, false);
    }
}
