/*
 * Device ids without the OAID SDK: the Android id, and the OAID from the system's own id provider
 * (the hidden com.android.id.impl.IdProviderImpl, where the system has one).
 */
package com.ixraro.mgp.sdk.cmbi.utils.oaid;

import android.content.Context;
import android.provider.Settings;

public class DeviceID {

    private static final String PROVIDER = "com.android.id.impl.IdProviderImpl";

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean supportedOAID(Context context) {
        try {
            Class.forName(PROVIDER);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void getOAID(Context context, IGetter getter) {
        try {
            Class<?> c = Class.forName(PROVIDER);
            Object oaid = c.getMethod("getOAID", Context.class).invoke(c.newInstance(), context);
            getter.onOAIDGetComplete((String) oaid);
        } catch (Exception e) {
            getter.onOAIDGetError(e);
        }
    }
}
