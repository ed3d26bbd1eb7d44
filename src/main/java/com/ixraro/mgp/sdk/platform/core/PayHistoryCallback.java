/*
 * Passes a pay history request's outcome to the game, as PAY_HISTORY_SUCCESS with the order list
 * or PAY_HISTORY_FAILED with the error text.
 */
package com.ixraro.mgp.sdk.platform.core;

import com.ixraro.mgp.sdk.platform.api.code.ResultCode;
import com.ixraro.mgp.sdk.platform.network.listener.OnRequestListener;
import com.ixraro.mgp.sdk.platform.ui.entity.OrderItem;

import java.util.List;

/**
 * A page of the pay history for the game.
 */
class PayHistoryCallback implements OnRequestListener<List<OrderItem>> {
    private final BasePlatformHandler owner;

    PayHistoryCallback(BasePlatformHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<OrderItem> result) {
        // The list is not a String, so requestSuccess encodes it with Gson as a JSON array of
        // order items.
        owner.channelHandle.requestSuccess(ResultCode.PAY_HISTORY_SUCCESS, result);
    }

    @Override
    public void onFailed(String error) {
        owner.channelHandle.requestFailed(ResultCode.PAY_HISTORY_FAILED, error);
    }

    @Override
    public void onFinish() {
    }
}
