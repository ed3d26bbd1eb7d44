/*
 * Carries one order's context, config, game info, uid, order id and goods from its construction to
 * the cashier's answer, so each outcome callback can report the order without any lookup. Success
 * and failure reach media pay reporting first and the game second, both with the goods price.
 */
package com.ixraro.mgp.sdk.platform.channel;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.payment.interfaces.OnPayListener;
import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.channel.media.MediaPluginOnPay;
import com.ixraro.mgp.sdk.platform.config.PlatformConfig;
import com.ixraro.mgp.sdk.platform.core.ChannelHandle;

/**
 * The cashier's one result of an order: to the game through ChannelHandle, and a paid or failed
 * order to media pay reporting.
 */
class SdkPayListener implements OnPayListener {
    final Context context;
    final PlatformConfig config;
    final GameInfo gameInfo;
    final String uid;
    final String orderId;
    final Goods goods;

    SdkPayListener(Context context, PlatformConfig config, GameInfo gameInfo, String uid, String orderId, Goods goods) {
        this.context = context;
        this.config = config;
        this.gameInfo = gameInfo;
        this.uid = uid;
        this.orderId = orderId;
        this.goods = goods;
    }

    @Override
    public void onPaySuccess(String payWay) {
        // The pay way the cashier reports goes only to media reporting; the game's result holds
        // just the order id and price.
        MediaPluginOnPay.getInstance().paySuccess(context, config, gameInfo, goods, uid, orderId, payWay);
        ChannelHandle.getHandle().paySuccess(orderId, goods.getGoodsPrice());
    }

    @Override
    public void onPayFailed() {
        MediaPluginOnPay.getInstance().payFail(context, orderId, goods);
        ChannelHandle.getHandle().payFailed(orderId, goods.getGoodsPrice());
    }

    @Override
    public void onPayCancel() {
        // A cancel is not reported to media pay, unlike success and failure.
        ChannelHandle.getHandle().payCancel(orderId, goods.getGoodsPrice());
    }
}
