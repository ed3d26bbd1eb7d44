/*
 * Reply to the pre-privacy start log. Once the server took it, the stored flag stops later starts
 * from sending it again, and the server time in the reply sets the offset the reports use.
 */
package com.ixraro.mgp.sdk.cmbi.impl;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.network.OnHttpRequestListener;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.time.ServerTimeSync;

import org.json.JSONObject;

final class StartBfCallback implements OnHttpRequestListener {

    final MbiImpl mbi;
    final Context context;

    StartBfCallback(MbiImpl mbi, Context context) {
        this.mbi = mbi;
        this.context = context;
    }

    @Override
    public void onSuccess(String code, String response) {
        MbiLog.d("start BF success: " + response);
        try {
            long serverTime = new JSONObject(response).optLong("time");
            if (serverTime > 0) {
                ServerTimeSync.getInstance().updateServerDate(context, serverTime);
            }
        } catch (Exception e) {
            MbiLog.e("start BF reply: " + e.getMessage());
        }
        ShareUtils.setStartBFActive(context);
    }

    @Override
    public void onError(String info) {
        MbiLog.e("start BF fail: " + info);
    }
}
