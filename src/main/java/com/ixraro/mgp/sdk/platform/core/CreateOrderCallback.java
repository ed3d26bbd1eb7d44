package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.bean.GameInfo;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;

/**
 * The order made at the server goes to the channel's pay; no order is a pay failure.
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
