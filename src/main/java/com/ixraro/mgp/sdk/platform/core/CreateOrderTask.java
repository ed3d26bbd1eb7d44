package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.bean.Goods;

/**
 * Runs the main-thread branch of BasePlatformHandler's call on the main looper.
 */
class CreateOrderTask implements Runnable {
    private final BasePlatformHandler owner;
    private final Goods goods;

    CreateOrderTask(BasePlatformHandler owner, Goods goods) {
        this.owner = owner;
        this.goods = goods;
    }

    @Override
    public void run() {
        owner.createOrder(goods, owner.gameInfo);
    }
}
