/*
 * The body of an HTTP 400 answer of the payment gateway: a code and a message.
 */
package com.ixraro.mgp.sdk.mbi.payment.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PayErrorBean {

    private final String code;
    private final String message;

    private PayErrorBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static PayErrorBean parse(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        return new PayErrorBean(object.optString("code"), object.getString("message"));
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
