/*
 * A login or register answer of the account gateway: the player's uid, token, account name and
 * login type.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult {
    private String uid;
    private String token;
    private String account;
    private String type;

    public static LoginResult parse(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        LoginResult result = new LoginResult();
        result.uid = object.getString("uid");
        result.token = object.getString("token");
        result.account = object.optString("account");
        result.type = object.optString("type");
        return result;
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

    public String getType() {
        return type;
    }
}
