/*
 * Handles the result of the start report request, which on success only logs the response. On
 * failure it stores the request's parameter string in start.log in the same config-based log
 * folder used for activation. It deletes any older file first, so only the last failed payload
 * remains.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;

import java.io.File;

final class StartReportListener implements OnHttpRequestListener {

    final MbiConfig config;
    final Context context;
    final RequestParams params;

    StartReportListener(MbiConfig con, Context ctx, RequestParams rp) {
        config = con;
        context = ctx;
        params = rp;
    }

    @Override
    public void onError(String info) {
        MbiLog.i("start magic send fail: " + info);
        // Any Throwable is logged here instead of leaving the callback, such as one raised when
        // getExternalFilesDir returns null because storage is unavailable.
        try {
            String folder = "ExampleCo" + File.separator + config.getId() + File.separator
                    + "newMBI" + File.separator + "newLog";
            File dir = new File(context.getExternalFilesDir("").getAbsolutePath(), folder);
            File file = new File(dir, "start.log");
            if (file.exists()) {
                file.delete();
            }
            if (params != null) {
                MbiUtils.writeFile(file, params.getParamString());
            }
        } catch (Throwable t) {
            MbiLog.e(t.getMessage());
        }
    }

    @Override
    public void onSuccess(String code, String response) {
        MbiLog.i("start magic send success : " + response);
    }
}
