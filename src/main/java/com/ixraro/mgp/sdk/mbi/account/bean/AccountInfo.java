/*
 * The auto-create answer as the network layer parses it; it is the AutoAccountResult the caller
 * receives.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfo extends AutoAccountResult {

    public static AccountInfo parse(String body) throws JSONException {
        new JSONObject(body);
        return new AccountInfo();
    }
}
