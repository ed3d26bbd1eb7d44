/*
 * Stand-in for ByteDance's APK channel reader (not served by any registry): the APK carries no channel block, so the
 * channel is empty.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
