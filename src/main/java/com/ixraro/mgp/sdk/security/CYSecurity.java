package com.ixraro.mgp.sdk.security;

import android.content.Context;

import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.ixraro.mgp.sdk.security.des.DesCipher;
import com.ixraro.mgp.sdk.security.gateway.GatewayParamsBuilder;
import com.ixraro.mgp.sdk.security.gateway.api.SecurityParamsProvider;
import com.ixraro.mgp.sdk.security.utils.SecurityPrefs;

import java.util.Map;

/**
 * The SDK's request security: init stores the app's gateway identity; getHeader builds the signed
 * headers of one request from the text being sent; encrypt DES-encrypts a secret (a password) to
 * hex.
 */
public class CYSecurity {

    private static final CYSecurity INSTANCE = new CYSecurity();

    private final CYouSecurityParams params = new CYouSecurityParams();
    private final SecurityParamsProvider provider = new GatewayParamsBuilder(params);
    private Context context;

    public static CYSecurity getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, String appKey, String appSecret, String cmbiId, String channelId,
                     boolean debug, String deviceId) {
        synchronized (provider) {
            context = ctx == null ? null : ctx.getApplicationContext();
            params.setAppKey(appKey);
            params.setAppSecret(appSecret);
            params.setCmbiId(cmbiId);
            params.setChannelId(channelId);
            params.setDebug(debug);
            params.setDeviceId(deviceId);
        }
    }

    /**
     * The headers for a request whose signing input is signData, with the user id stored in the
     * shared prefs and the next number of the shared counter as access number.
     */
    public Map<String, String> getHeader(String signData) {
        String userId = context == null ? "" : SecurityPrefs.getUserId(context);
        String accessSn = context == null ? "" : String.valueOf(SecurityPrefs.nextRequestNumber(context));
        return provider.buildParams(context, signData, userId, accessSn);
    }

    public String encrypt(String data) throws Exception {
        return encrypt(null, data);
    }

    /** With a null key the cipher's default key is used. */
    public String encrypt(String key, String data) throws Exception {
        DesCipher cipher = key == null ? new DesCipher() : new DesCipher(key);
        return cipher.encryptToHex(data);
    }
}
