/*
 * Host of the full-screen payment pages (card pay): the pay activity extends it. goBack leaves
 * such a page and shows the cashier again, ready for another pay way.
 */
package com.ixraro.mgp.sdk.mbi.payment.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class CYPaymentActivity extends FragmentActivity {

    private static CYPaymentActivity instance;

    public static CYPaymentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void goBack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
        CyNewPayCashierFragment cashier = (CyNewPayCashierFragment) fm.findFragmentByTag("CyNewPayCashierFragment");
        if (cashier != null && cashier.getDialog() != null) {
            cashier.paying = false;
            cashier.getDialog().show();
        }
    }
}
