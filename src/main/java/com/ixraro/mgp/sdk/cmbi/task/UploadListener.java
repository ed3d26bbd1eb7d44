/*
 * Result of one resend by UploadTask: once the server took the payload its file is deleted, and a
 * resent activation marks the device active; a failure leaves the file for the next round.
 */
package com.ixraro.mgp.sdk.cmbi.task;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

import java.io.File;

final class UploadListener implements OnHttpRequestListener {

    final Context context;
    final File file;
    final boolean isActive;

    UploadListener(Context ctx, File f, boolean active) {
        context = ctx;
        file = f;
        isActive = active;
    }

    @Override
    public void onSuccess(String code, String response) {
        file.delete();
        if (isActive) {
            ShareUtils.setActive(context);
        }
    }

    @Override
    public void onError(String info) {
        MbiLog.e("upload " + file.getName() + " fail: " + info);
    }
}
