/*
 * The DaoJian login answer as the network layer parses it; it is the DaoJianLoginBean the caller
 * receives.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTokenBean extends DaoJianLoginBean {

    public static LoginTokenBean parse(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        LoginTokenBean bean = new LoginTokenBean();
        bean.uid = object.getString("uid");
        bean.token = object.getString("token");
        bean.account = object.optString("account");
        return bean;
    }
}
