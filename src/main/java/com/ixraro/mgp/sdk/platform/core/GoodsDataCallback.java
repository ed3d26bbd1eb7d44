/*
 * Rebuilds the owner's two goods maps from each fresh list and then passes the list to the game,
 * Gson-encoded, as GOODS_DATA_SUCCESS. A failure only reports the error text and leaves the maps
 * as they were.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.bean.Goods;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;

import java.util.List;

/**
 * The goods list: kept by id for the deprecated pays (type 3 also as wilful goods) and given to
 * the game.
 */
class GoodsDataCallback implements OnRequestListener<List<Goods>> {
    private final BasePlatformHandler owner;

    GoodsDataCallback(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Goods> result) {
        // Both maps are cleared first, so goods missing from the new list stop resolving by id.
        owner.goodsMap.clear();
        owner.wilfulGoodsMap.clear();
        for (Goods goods : result) {
            // If two goods share an id, the later one in the list replaces the earlier.
            owner.goodsMap.put(goods.getGoodsId(), goods);
            if (goods.getType() == 3) {
                owner.wilfulGoodsMap.put(goods.getGoodsId(), goods);
            }
        }
        // The game is told only after the maps are filled, so a pay by id made from its callback
        // finds the goods.
        owner.channelHandle.requestSuccess(ResultCode.GOODS_DATA_SUCCESS, result);
    }

    @Override
    public void onFailed(String error) {
        owner.channelHandle.requestFailed(ResultCode.GOODS_DATA_FAILED, error);
    }

    @Override
    public void onFinish() {
    }
}
