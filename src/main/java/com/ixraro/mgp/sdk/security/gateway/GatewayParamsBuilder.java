/*
 * Builds the parameter map for gateway requests. Each buildParams call takes a device id from the
 * supplied params or from preferences, loads the OAID once, builds a version string and signs the
 * caller's data with the app key and secret. When the app key is empty, the signing step first
 * fills the key, secret and channel ids into the shared params object from a bundled JSON asset,
 * so later calls reuse them. Most values are put under both an underscore name and a hyphen name.
 */
package com.ixraro.mgp.sdk.security.gateway;

import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.security.bean.CYouSecurityParams;
import com.ixraro.mgp.sdk.security.gateway.api.SecurityParamsProvider;
import com.ixraro.mgp.sdk.security.utils.SecurityPrefs;
import com.ixraro.mgp.sdk.security.utils.SignUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GatewayParamsBuilder implements SecurityParamsProvider {

	/**
	 * Shared by every call and written by loadAppConfig, which is why buildParams locks on this.
	 */
	private CYouSecurityParams params;

	/**
	 * Cached after the first read from preferences; stays "" until a context is given and a
	 * non-empty value is stored.
	 */
	private String oaid = "";

	public GatewayParamsBuilder(CYouSecurityParams params) {
		this.params = params;
	}

	private String getDeviceIdentity(Context context) {
		String deviceId = params.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            if (context != null) {
                deviceId = SecurityPrefs.getDeviceId(context);
            }
        }
        return deviceId.replace("", " ").replaceAll("", " ");
	}

	private void loadOaid(Context context) {
		if(TextUtils.isEmpty(oaid)){
			if(context != null){
				oaid = SecurityPrefs.getOaid(context);
			}
		}
		
	}
	
	@Override
	public Map<String, String> buildParams(Context context, String signData, String userId, String accessSn) {
		// The lock covers the lazy creation of params and the config loading that writes into it,
		// so concurrent callers don't see it half-filled.
		synchronized (this) {
			if (params == null) {
				params = new CYouSecurityParams();
			}

			// This local map shadows the field; the field is reached through this.params below.
			Map<String, String> params = new HashMap<String, String>();
			String deviceId = getDeviceIdentity(context);
			loadOaid(context);
			String clientVersion = getClientVersion();
			// Signing runs before the map is filled because it may load the app key and channel
			// ids that the puts below read; if it fails, an empty map is returned.
			String sign = createSign(context, signData);
			if (sign == null) {
				return params;
			}
			params.put("debug", String.valueOf(this.params.isDebug()));
			params.put("tag", "123456");
			params.put("sign", sign);
			params.put("clientVersion", clientVersion);
			params.put("app_key", this.params.getAppKey());	
			params.put("app-key", this.params.getAppKey());
			params.put("media_channel_id", this.params.getCmbiId());	
			params.put("media-channel-id", this.params.getCmbiId());
			params.put("channel_id", this.params.getChannelId());	
			params.put("channel-id", this.params.getChannelId());
			params.put("device_id", deviceId);
			params.put("device-id", deviceId);
			
			params.put("user_id", userId);
			params.put("user-id", userId);
			params.put("access_sn", accessSn);
			params.put("access-sn", accessSn);
			params.put("device-oaid", oaid);
			return params;
		}
	}

	/**
	 * Returns null on any failure, which buildParams turns into an empty map; null or empty
	 * signData is signed as "".
	 */
	private String createSign(Context context, String signData) {
		try {
			loadAppConfig(context);
			String key = params.getAppKey();
			String secret = params.getAppSecret();
			return SignUtils.createGatewaySign(key, secret, TextUtils.isEmpty(signData) ? "" : signData);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Example: SDK version "3.1" and channel version "2.0" give "3.1-2.0"; only a channel version
	 * gives "-2.0"; neither gives "".
	 */
	private String getClientVersion() {
		String version = "";
		if (!TextUtils.isEmpty(this.params.getSdkVersionName())) {
			version = this.params.getSdkVersionName();
		}
		if (!TextUtils.isEmpty(this.params.getChannelVersionName())) {
			version = version + "-" + this.params.getChannelVersionName();
		}
		return version;
	}
	
	private void loadAppConfig(Context context) {
		// Loads only while the app key is empty; any read or parse error is swallowed and params
		// stay as they were, while optString stores "" for absent keys.
		if (TextUtils.isEmpty(params.getAppKey()) && context != null) {
			try (InputStream assetsFileIs = context.getAssets().open("CYPlatform.json")) {
				String str = readStream(assetsFileIs);
				JSONObject json = new JSONObject(str);
				params.setAppKey(json.optString("appKey"));
				params.setAppSecret(json.optString("appSecret"));
				params.setCmbiId(json.optString("cmbiChannelId"));
				params.setChannelId(json.optString("channelId"));
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Reads the whole stream in 4 KB chunks and decodes it as UTF-8; the caller's
	 * try-with-resources closes it.
	 */
	private String readStream(InputStream is) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len = 0;
		while ((len = is.read(buf, 0, buf.length)) != -1) {
			bout.write(buf, 0, len);
		}
		return bout.toString("utf-8");
	}
}
