/*
 * Resets the shared page counter first, so the callback sees pageIndex 1 and replaces the rows
 * rather than appending.
 */
package com.ixraro.mgp.sdk.platform.ui;

import com.ixraro.mgp.sdk.platform.ui.widget.MGPDropDownListView;

/**
 * Pull to refresh: the pay history again from page 1.
 */
class PayHistoryDropDownListener implements MGPDropDownListView.OnDropDownListener {
    private final PayHistoryDialog dialog;

    PayHistoryDropDownListener(PayHistoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDropDown() {
        dialog.pageIndex = 1;
        // true marks a refresh, so the callback ends the pull animation.
        dialog.requestOrderList(dialog.pageIndex, true);
    }
}
