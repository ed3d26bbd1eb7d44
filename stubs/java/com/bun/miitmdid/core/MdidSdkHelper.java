/*
 * Stand-in for the OAID SDK's MdidSdkHelper (not the SDK's code): accepts any certificate and
 * answers InitSdk that the device does not support OAID (code 1008612).
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static boolean InitCert(Context context, String cert) {
        return true;
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        return 1008612;
    }
}
