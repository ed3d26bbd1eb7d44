/*
 * Everything the analytics reports send about the game and the device, built once by MbiImpl.init:
 * the app id (also the folder of the failed-payload files), app key, game channel, game and SDK
 * versions, IP, media attribution and the device facts. The OAID is read from storage on each use,
 * since it arrives after init.
 */
package com.ixraro.mgp.sdk.cmbi.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.ixraro.mgp.sdk.cmbi.utils.storage.ShareUtils;
import com.ixraro.mgp.sdk.cmbi.utils.system.MbiSystemUtils;

/**
 * The fields set after construction (app key, game channel, game version, ip, media) are read at
 * each report, so a report built before a setter runs carries the old value or null.
 */
public class MbiConfig {

    private final Context context;
    private final String id;
    private final String sdkVersion;
    private final DeviceInfo deviceInfo;
    /**
     * When true, StartTask skips the OAID fetch.
     */
    private final boolean isMock;
    /**
     * Not final: setMediaInfo can replace it after init, and the start report reads it from here
     * on each send, while the activation uses the attribution passed to it directly.
     */
    private ActiveCallback activeCallback;
    private String appKey;
    private String gameChannel;
    private String gameVersion;
    private String ip;

    public MbiConfig(Context context, String id, String sdkVersion, String deviceId,
                     ActiveCallback mediaInfo, boolean isMock) {
        this.context = context;
        this.id = id;
        this.sdkVersion = sdkVersion;
        this.activeCallback = mediaInfo;
        this.isMock = isMock;
        // Builds the device facts now, so the boot, build and install times and the radio version
        // are read once per config.
        this.deviceInfo = new DeviceInfo(context, deviceId);
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameChannel(String gameChannel) {
        this.gameChannel = gameChannel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMediaInfo(ActiveCallback mediaInfo) {
        this.activeCallback = mediaInfo;
    }

    public String getId() {
        return id;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getIp() {
        return ip;
    }

    public boolean isMock() {
        return isMock;
    }

    public ActiveCallback getActiveCallback() {
        return activeCallback;
    }

    /**
     * getEventParams calls this twice for one report, so its emptiness check and the value it
     * sends come from separate reads.
     */
    public String getOaid() {
        return ShareUtils.getOAID(context);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * The host app's package info, null when the package manager does not know it.
     */
    public PackageInfo getClientInfo() {
        // Any exception, including an unknown package name, becomes null;
        // MbiUtils.getClientVersion maps that null to an empty string.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Device facts, read once.
     */
    public static class DeviceInfo {
        private final String deviceId;
        /**
         * These initializers run when DeviceInfo is constructed, before the constructor body, so
         * every value is fixed for the config's life.
         */
        private final String hardwareName = Build.HARDWARE;
        private final String radioVersion = MbiSystemUtils.getRadioVersion();
        private final long appBuildTime;
        private final long systemStartTime = MbiSystemUtils.getBootTime();
        private final long systemBuildTime = MbiSystemUtils.getBuildTime();
        /**
         * Kept as an int: 1 when MbiSystemUtils reports an x86 CPU, else 0.
         */
        private final int x86Flag = MbiSystemUtils.getIsCPUx86() ? 1 : 0;

        DeviceInfo(Context context, String deviceId) {
            this.deviceId = deviceId;
            this.appBuildTime = MbiSystemUtils.getInstallTime(context);
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public String getRadioVersion() {
            return radioVersion;
        }

        public long getAppBuildTime() {
            return appBuildTime;
        }

        public long getSystemStartTime() {
            return systemStartTime;
        }

        public long getSystemBuildTime() {
            return systemBuildTime;
        }

        public int getX86Flag() {
            return x86Flag;
        }
    }
}
