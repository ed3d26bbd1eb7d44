/*
 * The real-name requests: the auth state of a login or a payment, and the identity check with the
 * player's name and ID number. Both post a JSON body to the gateway through the shared Volley
 * instance, with headers from CYSecurity, and return the request id that cancel takes.
 */
package com.ixraro.mgp.sdk.mbi.authentication.network;

import android.content.Context;

import com.ixraro.mgp.sdk.mbi.authentication.utils.AuthLogger;
import com.ixraro.mgp.sdk.volley.Volley;
import com.ixraro.mgp.sdk.volley.core.Request;
import com.ixraro.mgp.sdk.volley.request.BeanRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthApi {

    public static String gatewayHost = "https://gateway.vendor.example";

    /** 认证状态 */
    public static String authStatePath = "/gateway/cyou/user/auth/state.json";

    /** 实名认证 */
    public static String identityAuthPath = "/gateway/cyou/user/auth/identity.json";

    public static class Holder {
        public static final AuthApi INSTANCE = new AuthApi();
    }

    /**
     * The answer of a request, on the main thread.
     */
    public interface Callback<T> {
        void onSuccess(T result);

        void onFailed(String message);

        void onFinish();
    }

    public void init(Context context) {
        Volley.getInstance().initialize(context.getApplicationContext());
    }

    /**
     * Asks which screen the player needs. The answer holds auth_type (0 when the check is passed),
     * and may hold tip, is_not_adult and game_time.
     */
    public String requestAuthState(int startType, int sdkType, String accType,
            String token, String deviceId, String oid, Callback<JSONObject> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("start_type", startType);
            obj.put("sdk_type", sdkType);
            obj.put("acc_type", accType);
            obj.put("token", token);
            obj.put("device_id", deviceId);
            obj.put("oid", oid);
        } catch (JSONException e) {
            AuthLogger.error("requestAuthState: " + e.getMessage());
        }
        return post(authStatePath, "AUTH_STATE", obj, callback);
    }

    /**
     * Sends the name and ID number. The answer holds status 1 when the server took them.
     */
    public String requestIdentityAuth(Context context, int sdkType, String accType, String token,
            String deviceId, String imei, String name, String idNo, String oid,
            Callback<JSONObject> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("sdk_type", sdkType);
            obj.put("acc_type", accType);
            obj.put("token", token);
            obj.put("device_id", deviceId);
            obj.put("imei", imei);
            obj.put("real_name", name);
            obj.put("id_card", idNo);
            obj.put("oid", oid);
        } catch (JSONException e) {
            AuthLogger.error("requestIdentityAuth: " + e.getMessage());
        }
        return post(identityAuthPath, "AUTH_IDENTITY", obj, callback);
    }

    public void cancel(Object requestId) {
        Volley.getInstance().cancelAllByLabel(requestId);
    }

    private String post(String path, String label, JSONObject obj, Callback<JSONObject> callback) {
        BeanRequest request = new BeanRequest<>(Request.POST, gatewayHost + path, label,
                new AuthNetworkCallback(callback));
        request.setRequestBody(obj);
        request.setAsyncHeaders(new AuthHeaders(obj.toString()));
        return (String) Volley.getInstance().execute(request);
    }
}
