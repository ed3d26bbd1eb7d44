/*
 * Body of an HTTP 400 answer from the account gateway: an error code and the message shown to the
 * player.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse {
    private int code;
    private String message;

    public static ErrorResponse parse(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        ErrorResponse response = new ErrorResponse();
        response.code = object.optInt("code");
        response.message = object.optString("message");
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
