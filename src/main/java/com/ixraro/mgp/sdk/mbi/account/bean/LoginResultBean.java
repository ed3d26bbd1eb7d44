/*
 * The JinGang login answer: cyid and cysid identify the player, token and sid the session.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson serializes by field name, so renaming a field in this class or in FloatInfo stops a value
 * stored under the old name from being read back.
 */
public class LoginResultBean {
    private String cyid;
    private String cysid;
    private String token;
    private String sid;

    /**
     * Throws JSONException when the body is not a JSON object or lacks cyid or cysid, since
     * getString requires them; token and sid use optString, so after parsing they are an empty
     * string when absent, never null.
     */
    public static LoginResultBean parse(String body) throws JSONException {
        JSONObject object = new JSONObject(body);
        LoginResultBean bean = new LoginResultBean();
        bean.cyid = object.getString("cyid");
        bean.cysid = object.getString("cysid");
        bean.token = object.optString("token");
        bean.sid = object.optString("sid");
        return bean;
    }

    public String getCyid() {
        return cyid;
    }

    public String getCysid() {
        return cysid;
    }

    public String getToken() {
        return token;
    }

    public String getSid() {
        return sid;
    }
}
