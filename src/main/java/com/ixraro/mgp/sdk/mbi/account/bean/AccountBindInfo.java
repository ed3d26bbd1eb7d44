/*
 * The account a password or one-click login is bound to: uid, token and account name.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are private and written only by parse, so an instance built any other way keeps all three
 * as null.
 */
public class AccountBindInfo {
    private String uid;
    private String token;
    private String account;

    /**
     * Throws JSONException when the body is not a JSON object or lacks uid or token, since
     * getString requires both; account uses optString, so a missing account becomes an empty
     * string rather than null.
     */
    public static AccountBindInfo parse(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        AccountBindInfo info = new AccountBindInfo();
        info.uid = object.getString("uid");
        info.token = object.getString("token");
        info.account = object.optString("account");
        return info;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }
}
