/*
 * One voucher of the voucher list: its code, name and value.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import org.json.JSONObject;

public class VoucherItem {

    private final String code;
    private final String name;
    private final String value;

    public VoucherItem(String code, String name, String value) {
        this.code = code;
        this.name = name;
        this.value = value;
    }

    /**
     * Missing keys never throw here: optString turns each absent field into an empty string, so a
     * voucher object without a name still yields an item. Value stays as the server's text and is
     * not read as a number.
     */
    public static VoucherItem parse(JSONObject object) {
        return new VoucherItem(object.optString("code"), object.optString("name"), object.optString("value"));
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
