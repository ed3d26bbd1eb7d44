package com.ixraro.mgp.sdk.security.gateway.api;

import android.content.Context;

import java.util.Map;

/**
 * Builds the gateway headers of one request: signData is the text being sent (the signing input),
 * userId and accessSn identify the user and the call.
 */
public interface SecurityParamsProvider {

    Map<String, String> buildParams(Context context, String signData, String userId, String accessSn);
}
