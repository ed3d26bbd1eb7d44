package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.channel.media.MediaPluginOnPay;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;

/**
 * The order made at the server is recorded for the media pay reports and goes to the channel's pay;
 * no order is a pay failure.
 */
class CreateOrderCallback implements OnRequestListener<String> {
    private final BasePlatformHandler owner;
    private final Goods goods;

    CreateOrderCallback(BasePlatformHandler owner, GameInfo gameInfo, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void onSuccess(String orderId) {
        MediaPluginOnPay.getInstance().pay(owner.application, orderId, goods, owner.gameInfo);
        owner.pluginDispatcher.pay(orderId, goods);
    }

    @Override
    public void onFailed(String error) {
        owner.channelHandle.payFailed("", goods.getGoodsPrice());
    }

    @Override
    public void onFinish() {
    }
}
