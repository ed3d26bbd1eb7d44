/*
 * Builds a FloatInfo from a JSON array of key/value entries and delivers it to one
 * CyNetwork.Callback. onResultParser starts from new FloatInfo(false) and maps each entry's key to
 * a FloatConfig. It then lets CyNetwork fill in the FloatInfo for that setting, and the two login
 * settings also receive the Activity captured at construction. Errors and completion are forwarded
 * as in the sibling callbacks.
 */
package com.ixraro.mgp.sdk.mbi.account.network;

import android.app.Activity;

import com.ixraro.mgp.sdk.mbi.account.bean.ErrorResponse;
import com.ixraro.mgp.sdk.mbi.account.bean.FloatInfo;
import com.ixraro.mgp.sdk.mbi.account.config.FloatConfig;
import com.ixraro.mgp.sdk.mbi.account.utils.AccountLog;
import com.ixraro.mgp.sdk.volley.error.ParseError;
import com.ixraro.mgp.sdk.volley.interfaces.callback.OnNetworkCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FloatConfigCallback extends OnNetworkCallBack<FloatInfo> {
    final CyNetwork network;
    final Activity activity;
    final CyNetwork.Callback listener;

    FloatConfigCallback(CyNetwork cyNetwork, Activity activity, CyNetwork.Callback callback) {
        this.network = cyNetwork;
        this.activity = activity;
        this.listener = callback;
    }

    public void onHandleResult(Object obj, FloatInfo floatInfo) {
        this.listener.onSuccess(floatInfo);
    }

    public FloatInfo onResultParser(Object obj, String str) throws ParseError {
        try {
            FloatInfo floatInfo = new FloatInfo(false);
            // Logs the raw response body through AccountLog before any parsing, so the text is
            // recorded even when parsing later fails.
            AccountLog.debug("\u60ac\u6d6e\u7403\u521d\u59cb\u5316\u8bf7\u6c42\u7ed3\u679c:" + str);
            JSONArray entries = new JSONArray(str);
            // An empty array returns the default FloatInfo(false) with nothing applied to it.
            if (entries.length() == 0) {
                return floatInfo;
            }
            for (int i = 0; i < entries.length(); i++) {
                JSONObject entry = entries.getJSONObject(i);
                if (entry != null) {
                    // optString is used, so an entry missing its key or value field does not throw
                    // at this point.
                    String key = entry.optString("key");
                    String value = entry.optString("value");
                    FloatConfig config = FloatConfig.getConfigByValue(key);
                    // When getConfigByValue returns null, the entry is skipped. A recognized
                    // config outside the four handled cases also falls through with no effect.
                    if (config != null) {
                        switch (config) {
                            case SDK_FLOAT:
                                // SDK_FLOAT hands the whole entry object, not just its value
                                // string, to the CyNetwork helper.
                                this.network.applyFlagValues(floatInfo, entry);
                                break;
                            case SDK_AGREEMENT:
                                this.network.applyAgreementUrls(floatInfo, value);
                                break;
                            case SDK_LOGIN:
                                // SDK_LOGIN and SDK_LOGIN_BLACK share applyLoginConfig and differ
                                // only in the final flag: false here and true for SDK_LOGIN_BLACK.
                                this.network.applyLoginConfig(floatInfo, value, this.activity, false);
                                break;
                            case SDK_LOGIN_BLACK:
                                this.network.applyLoginConfig(floatInfo, value, this.activity, true);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            return floatInfo;
        } catch (Throwable th) {
            AccountLog.debug("\u60ac\u6d6e\u7403\u521d\u59cb\u5316\u8bf7\u6c42\u5f02\u5e38:" + th.getMessage());
            throw new ParseError();
        }
    }

    /**
     * Code 400 bodies are unwrapped to their ErrorResponse message. A malformed body, or any other
     * code, forwards err unchanged.
     */
    public void onHandleError(Object obj, int code, String err) {
        if (400 == code) {
            try {
                this.listener.onFailed(ErrorResponse.parse(err).getMessage());
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                this.listener.onFailed(err);
                return;
            }
        }
        this.listener.onFailed(err);
    }

    public void onHandleFinish(Object obj) {
        this.listener.onFinish();
    }
}
