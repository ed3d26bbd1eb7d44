/*
 * PositiveConfirmListener is the commit button of the payment dialog: it calls submitPaymentByUid
 * when cardType is 1 and submitPaymentByType for every other type.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.content.DialogInterface;

class PositiveConfirmListener implements DialogInterface.OnClickListener {
    final GameCardFragment fragment;

    PositiveConfirmListener(GameCardFragment outer) {
        fragment = outer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 提交充值请求
        if (fragment.cardType != GameCardFragment.CARD_TYPE_UID) {
            fragment.submitPaymentByType();
        } else {
            fragment.submitPaymentByUid();
        }
    }

}
