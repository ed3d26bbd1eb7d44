/*
 * One pay way as the pay-way list of the server names it: id (for example "p00001"), name and
 * the place it takes in the cashier.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import org.json.JSONObject;

public class PaymentWayItem {

    private final String id;
    private final String name;
    private final int sort;

    public PaymentWayItem(String id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    public static PaymentWayItem parse(JSONObject object) {
        return new PaymentWayItem(object.optString("id"), object.optString("name"), object.optInt("sort"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }
}
