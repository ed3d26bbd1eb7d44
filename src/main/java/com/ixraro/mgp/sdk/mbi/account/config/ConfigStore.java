/*
 * Persists a LoginConfig through PrefsUtil as one JSON string under the "cyConfig" key and reads
 * it back, logging rather than throwing any failure.
 */
package com.ixraro.mgp.sdk.mbi.account.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.mbi.account.utils.PrefsUtil;
import com.google.gson.Gson;

/**
 * 登录配置存储读取工具类
 */
public class ConfigStore {

    /**
     * 将登录或者用户信息缓存
     *
     * @param activity activity对象
     * @param config   LoginConfig实例
     */
    public static void saveConfig(Activity activity, LoginConfig config) {
        // Every field of the config is serialized, including the session token and user info; a
        // failure is only logged and the caller is not told.
        try {
            String configJson = new Gson().toJson(config);
            PrefsUtil.put(activity, "cyConfig", configJson);
        } catch (Throwable th) {
            AccountLog.warn(th.getMessage());
        }
    }

    /**
     * 获取登录或者用户信息
     *
     * @param context 上下文
     */
    public static LoginConfig loadConfig(Context context) {
        LoginConfig config = null;
        try {
            String configJson = (String) PrefsUtil.get(context, "cyConfig", "");
            // When no JSON is stored, a default config is built: blank ids, debug mode on,
            // orientation 0 and every switch off.
            if (TextUtils.isEmpty(configJson)) {
                config = new LoginConfig(context, "", "", "", "", true, 0,
                        false, false, false, false);
            } else {
                config = new Gson().fromJson(configJson, LoginConfig.class);
            }

        } catch (Throwable e) {
            // On any failure the method returns null, so callers must check for it.
            e.printStackTrace();
            AccountLog.warn(e.getMessage());
        }
        return config;
    }

}
