/*
 * The phone authorization code answer as the network layer parses it; it is the PhoneAuthBean the
 * caller receives.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountStatus extends PhoneAuthBean {

    public static AccountStatus parse(String body) throws JSONException {
        new JSONObject(body);
        return new AccountStatus();
    }
}
