/*
 * Game card pay (p00008): shows the card page (GameCardPayFragment) over the activity's content in
 * place of the cashier; the card request's result is reported as p00008.
 */
package com.ixraro.mgp.sdk.mbi.payment.way.impl;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.ixraro.mgp.sdk.mbi.payment.bean.GoodsItem;
import com.ixraro.mgp.sdk.mbi.payment.config.CyPayConfig;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayResultListener;
import com.ixraro.mgp.sdk.mbi.payment.way.inf.PayWayAble;

public class GameCardPayWay implements PayWayAble {

    @Override
    public void doPay(Activity activity, FragmentManager fm, CyPayConfig payConfig, String uid,
                      String orderId, GoodsItem goodsItem, PayResultListener listener) {
        // The order id is passed both to the constructor, which reports it back, and to the
        // arguments, where the page reads it as order_id together with uid.
        GameCardPayFragment fragment = new GameCardPayFragment(this, listener, orderId);
        Bundle args = new Bundle();
        args.putString("uid", uid);
        args.putString("order_id", orderId);
        fragment.setArguments(args);
        // The cashier is hidden, not dismissed, so it stays in the fragment manager and can be
        // shown again; hide() needs an existing dialog, hence the null checks.
        DialogFragment cashier = (DialogFragment) fm.findFragmentByTag("CyNewPayCashierFragment");
        if (cashier != null && cashier.getDialog() != null) {
            cashier.getDialog().hide();
        }
        // The page is added over android.R.id.content and put on the back stack, so the back key
        // removes it. commitAllowingStateLoss lets the commit go through even after the activity
        // has saved its state.
        fm.beginTransaction().add(android.R.id.content, fragment, "GameCardFragment")
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
