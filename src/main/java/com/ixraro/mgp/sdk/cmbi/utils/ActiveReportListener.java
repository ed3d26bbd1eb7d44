/*
 * Handles the result of the activation report request. On failure it saves the request's parameter
 * string to active.log in a folder under the app's external files directory that is built from the
 * config id. It replaces any earlier copy of that file. On success it records the active state
 * through ShareUtils.setActive.
 */
package com.ixraro.mgp.sdk.cmbi.utils;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.config.MbiConfig;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.network.RequestParams;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.io.File;

final class ActiveReportListener implements OnHttpRequestListener {

    final Context context;
    final MbiConfig config;
    final RequestParams params;

    ActiveReportListener(Context ctx, MbiConfig con, RequestParams rp) {
        context = ctx;
        config = con;
        params = rp;
    }

    @Override
    public void onError(String info) {
        MbiLog.i("发送CMBI激活数据失败: " + info);
        String folder = "ExampleCo" + File.separator + config.getId() + File.separator
                + "newMBI" + File.separator + "newLog";
        File root = context.getExternalFilesDir("");
        if (root == null) {
            return; // external storage unavailable: the payload cannot be kept
        }
        File dir = new File(root.getAbsolutePath(), folder);
        File file = new File(dir, "active.log");
        // Deleting first leaves the file holding only the payload of the most recent failed send.
        if (file.exists()) {
            file.delete();
        }
        if (params != null) {
            MbiUtils.writeFile(file, params.getParamString());
        }
    }

    @Override
    public void onSuccess(String code, String response) {
        MbiLog.i("发送CMBI激活数据成功");
        ShareUtils.setActive(context);
    }
}
