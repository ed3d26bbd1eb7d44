/*
 * Reads one answer of the payment gateway for its ResultCallback: the vouchers (data).
 */
package com.ixraro.mgp.sdk.mbi.payment.network;

import com.ixraro.mgp.sdk.mbi.payment.bean.VoucherItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class VoucherListCallback extends PayGatewayCallback<List<VoucherItem>> {

    VoucherListCallback(PaymentApi api, PaymentApi.ResultCallback callback) {
        super(api, callback);
    }

    @Override
    List<VoucherItem> parse(JSONObject object) throws JSONException {
        // The vouchers must sit in a "data" array. If it is missing or is not an array,
        // getJSONArray throws, and onResultParser reports a ParseError instead of a list.
        JSONArray array = object.getJSONArray("data");
        List<VoucherItem> items = new ArrayList<>();
        // An empty array yields an empty list, never null. A non-object element makes
        // getJSONObject throw, which fails the whole answer.
        for (int i = 0; i < array.length(); i++) {
            items.add(VoucherItem.parse(array.getJSONObject(i)));
        }
        return items;
    }
}
