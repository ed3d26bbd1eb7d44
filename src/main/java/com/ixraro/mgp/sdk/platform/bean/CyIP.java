package com.ixraro.mgp.sdk.platform.bean;

/**
 * The external IP the server sees for this device.
 */
public class CyIP {
    private String ip;

    public String getIp() {
        return ip;
    }

    @Override
    public String toString() {
        return "CyIP{ip='" + ip + "'}";
    }
}
