/*
 * Keeps the offset between the local clock and the server clock in a static field and persists it
 * under the "date" preference key.
 */
package com.ixraro.mgp.sdk.cmbi.utils.time;

import android.content.Context;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;

public class ServerTimeSync {

    /**
     * A value of -1 means the offset has not yet been loaded from preferences; the first call to
     * getServerTime loads it, with 0 as the default.
     */
    private static long timeOffset = -1;

    private static ServerTimeSync instance;

    private ServerTimeSync() {
    }

    public static ServerTimeSync getInstance() {
        if (instance == null) {
            instance = new ServerTimeSync();
        }
        return instance;
    }

    public long getServerTime(Context context) {
        if (timeOffset == -1) {
            timeOffset = (Long) ShareUtils.get(context, "date", 0L);
        }
        long serverTime = System.currentTimeMillis();
        // An offset larger than one day in either direction is ignored, and the raw local time is
        // returned.
        if (Math.abs(timeOffset) <= 86400000) {
            serverTime -= timeOffset;
        }
        return serverTime;
    }

    public synchronized void updateServerDate(Context context, long serverTime) {
        long deltaTime = getServerTime(context) - serverTime;
        // The offset is stored again only when the corrected time drifts more than 10 s from the
        // server. For example, local 1,000,000 and server 980,000 with offset 0 give a delta of
        // 20,000, which is stored.
        if (deltaTime < -10000 || deltaTime > 10000) {
            timeOffset = System.currentTimeMillis() - serverTime;
            ShareUtils.putAndApply(context, "date", timeOffset);
            MbiLog.d("update server date difference = " + timeOffset);
        }
    }
}
