/*
 * Answers connectivity questions from the system ConnectivityManager and walks the device's
 * network interfaces for a local IPv4 address. Each lookup swallows its failure and falls back to
 * a fixed answer: false, "NONE" or an empty string.
 */
package com.ixraro.mgp.sdk.platform.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetWorkUtils {

    /**
     * Returns null when the service is missing or the call throws, so both callers treat a failure
     * as no connection.
     */
    private static NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** The active network's type name (e.g. "WIFI", "MOBILE"), or "NONE". */
    public static String getNetType(Context context) {
        NetworkInfo info = activeInfo(context);
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    /** The first non-loopback IPv4 address of this device, or "". */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system reports them, so with
            // several networks up the result is simply the first match.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            PlatformLog.e(e);
        }
        return "";
    }
}
