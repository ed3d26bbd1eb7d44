/*
 * Reads one answer of the payment gateway for its ResultCallback: the pay ways (data).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.PaymentWayItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class PayWayListCallback extends PayGatewayCallback<List<PaymentWayItem>> {

    PayWayListCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    List<PaymentWayItem> parse(JSONObject object) throws JSONException {
        // getJSONArray throws when "data" is absent or not an array. onResultParser turns that
        // into a ParseError, so the whole answer fails rather than giving an empty list.
        JSONArray array = object.getJSONArray("data");
        List<PaymentWayItem> items = new ArrayList<>();
        // An empty array gives an empty list. Items keep the server's order; PayWayLoadCallback
        // sorts them by sort afterwards. An element that is not an object throws like a missing
        // "data".
        for (int i = 0; i < array.length(); i++) {
            items.add(PaymentWayItem.parse(array.getJSONObject(i)));
        }
        return items;
    }
}
