/*
 * Adapts a coupon-list network response to a CyNetwork.Callback. onResultParser turns the JSON
 * body into a list holding one CouponPage, and onHandleResult forwards that list to onSuccess.
 * onHandleError passes a failure message to onFailed, and onHandleFinish passes on to onFinish.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import com.ixraro.mgp.sdk.mbi.account.bean.CouponItem;
import com.ixraro.mgp.sdk.mbi.account.bean.CouponPage;
import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CouponListCallback extends OnNetworkCallBack<List<CouponPage>> {

    final CyNetwork network;
    final CyNetwork.Callback callback;

    CouponListCallback(CyNetwork network, CyNetwork.Callback callback) {
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Object o, List<CouponPage> couponPages) {
        callback.onSuccess(couponPages);
    }

    @Override
    public void onHandleError(Object o, int i, String s) {
        // A 400 body is read as ErrorResponse JSON, and only its message goes to onFailed. If that
        // body does not parse, the raw text s is passed instead, as it is for every other error
        // code.
        if (i == 400) {
            try {
                ErrorResponse response = ErrorResponse.parse(s);
                callback.onFailed(response.getMessage());
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onFailed(s);
            }
        } else {
            callback.onFailed(s);
        }
    }

    @Override
    public void onHandleFinish(Object o) {
        callback.onFinish();
    }

    @Override
    public List<CouponPage> onResultParser(Object o, String s) throws Exception {

        List<CouponPage> pages = new ArrayList<>();
        CouponPage page = new CouponPage();

        JSONObject response = new JSONObject(s);
        int status = response.optInt("status");
        String message = response.optString("message");

        JSONObject pageObject = response.getJSONObject("data");
        page.setFirstPage(pageObject.getBoolean("firstPage"));
        page.setLastPage(pageObject.getBoolean("lastPage"));
        page.setPages(pageObject.optInt("pages"));
        page.setTotal(pageObject.optInt("total"));

        JSONArray jsonArray = pageObject.getJSONArray("list");
        List<CouponItem> itemList = new ArrayList<>();
        // Items keep the order of the JSON array. An empty array gives an empty item list, never
        // null.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject itemObject = jsonArray.getJSONObject(i);
            CouponItem item = new CouponItem();

            // Missing fields default per org.json: false for booleans, 0 for ints and "" for
            // strings. optDouble gives NaN for confine and value when they are absent.
            item.setAboutTo(itemObject.optBoolean("aboutTo"));
            item.setAboutToTag(itemObject.optString("aboutToTag"));
            item.setBatchName(itemObject.optString("batchName"));
            item.setBatchType(itemObject.optInt("batchType"));
            item.setCode(itemObject.optString("code"));
            item.setConfine(itemObject.optDouble("confine"));
            item.setDescription(itemObject.optString("description"));
            item.setDisabledType(itemObject.optInt("disabledType"));
            item.setEndTime(itemObject.optString("endTime"));
            item.setStartTime(itemObject.optString("startTime"));
            item.setValue(itemObject.optDouble("value"));
            item.setValueTag(itemObject.optString("valueTag"));
            item.setExplain(itemObject.optString("explain"));
            itemList.add(item);
        }
        page.setList(itemList);

        pages.add(page);

        return pages;
    }

}
