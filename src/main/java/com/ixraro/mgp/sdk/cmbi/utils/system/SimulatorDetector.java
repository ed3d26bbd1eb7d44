/*
 * Decides whether the app runs in an emulator by scoring nine independent probes. Each private
 * check reads one source and returns true when it sees an emulator trait, catching most of its own
 * failures. The sources are Build constants, getprop output, known file paths, sysfs thermal
 * zones, /proc/cpuinfo, /proc/version, the sensor list, the camera list and the Bluetooth adapter.
 * isSimulator runs every probe in a fixed order, logs each hit and treats five or more hits as an
 * emulator. The probes share only the static keyword arrays and hold no mutable state, so they may
 * be called repeatedly and in any order.
 */
package com.ixraro.mgp.sdk.cmbi.utils.system;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorDetector
{

    /**
     * CPU架构关键字
     */
    private static final String[] cpuArchKeywords = {
            "x86",
            "i686",
    };

    /**
     * 硬件制造商关键字
     */
    private static final String[] hardwareKeywords = {
            "x86",
            "intel",
            "unknown",
            "nox",
    };

    /**
     * Each entry is matched as a substring of the lower-cased Build.FINGERPRINT, so a short entry
     * such as "x86" also matches any fingerprint that contains a longer form of it.
     */
    private static final String[] fingerprintKeywords = {
            "x86",
            "vbox86p",
            "android",
            "generic/sdk/generic",
            "generic/google_sdk/generic",
            "generic/vbox86p/vbox86p",
            "andy",
            "ttvm_hdragon",
            "nox",
    };

    /**
     * Matched as substrings of the lower-cased Build.MODEL. A model such as "Android SDK built for
     * x86" hits several entries and is logged once per entry, but it still adds only one point to
     * the score.
     */
    private static final String[] modelKeywords = {
            "sdk",
            "google_sdk",
            "android sdk",
            "emulator",
            "droid4x",
            "tiantianvm",
            "andy",
            "mumu",
            "android sdk built for x86",
    };

    /**
     * Substrings checked against the lower-cased Build.MANUFACTURER; an empty manufacturer never
     * matches.
     */
    private static final String[] manufacturerKeywords = {
            "netease",
            "tiantianvm",
            "genymotion",
            "emulator",
            "andy",
            "nox",
    };

    /**
     * Substrings checked against the lower-cased Build.PRODUCT; an empty product never matches.
     */
    private static final String[] productKeywords = {
            "sdk",
            "droid4x",
            "vbox86p",
            "cancro_x86_64",
            "andy",
            "nox",
    };

    /**
     * Used for both Build.BRAND and Build.DEVICE, so any change here affects two checks.
     */
    private static final String[] brandKeywords = {
            "x86",
            "aosp",
            "x1q",
            "z3q",
            "andy",
            "nox",
            "generic",
            "vbox86p",
            "droid4x",
    };

    /**
     * Every probe runs even after the threshold is reached, so each result is logged. checkSensors
     * has no try/catch, so the context must be non-null and must supply a sensor service, or this
     * method throws.
     */
    public static boolean isSimulator(Context context)
    {
        /**
         * 模拟器特征数量
         */
        int count = 0;
        if (checkBuild())
        {
            count++;
            MbiLog.i("checkBuild: true");
        }
        if (checkSystemProps())
        {
            count++;
            MbiLog.i("checkProp: true");
        }
        if (checkEmulatorFiles())
        {
            count++;
            MbiLog.i("checkFile: true");
        }
        if (checkThermalZones())
        {
            count++;
            MbiLog.i("checkCpuTemp: true");
        }
        if (checkCpuInfo())
        {
            count++;
            MbiLog.i("checkCpu: true");
        }
        if (checkKernelVersion())
        {
            count++;
            MbiLog.i("checkVersion: true");
        }
        if (checkSensors(context))
        {
            count++;
            MbiLog.i("checkSensor: true");
        }
        if (checkCameras(context))
        {
            count++;
            MbiLog.i("checkCamera: true");
        }
        if(checkBluetooth()){
            count++;
            MbiLog.i("checkBlueTooth: true");
        }
        MbiLog.i("isSimulator count(阈值为5，大于等于5即为模拟器)：" + count);
        // Example: if checkBuild, checkThermalZones, checkSensors, checkCameras and checkBluetooth
        // hit, count is 5 and the result is true; with only four hits it is false.
        return count >= 5;
    }

    /**
     * 检测Build信息(CPU、硬件制造商、型号、品牌、指纹等)
     * 注意：对于x86架构的真实设备此方案会误报
     */
    private static boolean checkBuild()
    {
        // sb collects every matched field value for a single log line. isEmulator is never reset
        // once set, so the remaining fields are still scanned and logged.
        StringBuilder sb = new StringBuilder();
        boolean isEmulator = false;
        try
        {
            String cpuArch = System.getProperty("os.arch");
            for (String keyword : cpuArchKeywords)
            {
                // Unlike most fields, a missing or empty os.arch counts as a hit, and it matches
                // on every keyword pass. "x86_64" contains "x86", so 64-bit x86 also matches.
                if (TextUtils.isEmpty(cpuArch) || cpuArch.toLowerCase().contains(keyword))
                {
                    sb.append(", cpuArch: ");
                    sb.append(cpuArch);
                    isEmulator = true;
                }
            }

            String hardware = Build.HARDWARE;
            for (String keyword : hardwareKeywords)
            {
                // Build.HARDWARE follows the same rule that an empty value counts as a hit.
                // "intel", "unknown" or another keyword anywhere in the lower-cased value also
                // hits.
                if (TextUtils.isEmpty(hardware) || hardware.toLowerCase().contains(keyword))
                {
                    sb.append(", hardware: ");
                    sb.append(hardware);
                    isEmulator = true;
                }
            }

            String fingerprint = Build.FINGERPRINT;
            for (String keyword : fingerprintKeywords)
            {
                // From here on, empty values are skipped rather than counted as hits.
                if (!TextUtils.isEmpty(fingerprint) && fingerprint.toLowerCase().contains(keyword))
                {
                    sb.append(", fingerprint: ");
                    sb.append(fingerprint);
                    isEmulator = true;
                }
            }

            String model = Build.MODEL;
            for (String keyword : modelKeywords)
            {
                if (!TextUtils.isEmpty(model) && model.toLowerCase().contains(keyword))
                {
                    sb.append(", model: ");
                    sb.append(model);
                    isEmulator = true;
                }
            }

            String manufacturer = Build.MANUFACTURER;
            for (String keyword : manufacturerKeywords)
            {
                if (!TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase().contains(keyword))
                {
                    sb.append(", manufacturer: ");
                    sb.append(manufacturer);
                    isEmulator = true;
                }
            }

            String product = Build.PRODUCT;
            for (String keyword : productKeywords)
            {
                if (!TextUtils.isEmpty(product) && product.toLowerCase().contains(keyword))
                {
                    sb.append(", product: ");
                    sb.append(product);
                    isEmulator = true;
                }
            }

            String brand = Build.BRAND;
            for (String keyword : brandKeywords)
            {
                if (!TextUtils.isEmpty(brand) && brand.toLowerCase().contains(keyword))
                {
                    sb.append(", brand: ");
                    sb.append(brand);
                    isEmulator = true;
                }
            }

            String device = Build.DEVICE;
            // DEVICE is compared against brandKeywords, not against a list of its own.
            for (String keyword : brandKeywords)
            {
                if (!TextUtils.isEmpty(device) && device.toLowerCase().contains(keyword))
                {
                    sb.append(", device: ");
                    sb.append(device);
                    isEmulator = true;
                }
            }
        } catch (Exception e)
        {
            // On an exception, hits found before it are kept and still returned.
            MbiLog.i(e.getMessage());
        }

        MbiLog.i(sb.toString());
        return isEmulator;
    }

    /**
     * 检测/proc/cpuinfo
     * 其中没有hardware信息即视为模拟器
     */
    private static boolean checkCpuInfo()
    {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            // A line mentioning "hardware" in any case marks a real device. Reaching the end
            // without one returns true, and an unreadable file returns false, so it adds no point.
            String line;
            while ((line = br.readLine()) != null)
            {
                if (line.toLowerCase().contains("hardware"))
                {
                    MbiLog.i("checkCpu 发现硬件hardware：" + line);
                    return false;
                }
            }
            return true;
        } catch (Exception e)
        {
            MbiLog.i(e.getMessage());
            return false;
        }
    }

    private static boolean checkThermalZones()
    {
        int count = 0;
        // Counts sysfs entries whose name contains "thermal_zone". If the directory is missing or
        // cannot be listed, count stays 0, which counts as a hit.
        File zone = new File("/sys/class/thermal/");
        if (zone.isDirectory())
        {
            File[] files = zone.listFiles();
            if (files != null)
            {
                for (File f : files)
                {
                    String name = f.getName();
                    if (!name.equals(".") && !name.equals(".."))
                    {
                        if (name.toLowerCase().contains("thermal_zone"))
                        {
                            count++;
                        }
                    }
                }
            }
        }

        MbiLog.i("checkCpuTemp 存在CPU温度感应文件数量(少于10个即为模拟器): " +count);
        // Example: 6 thermal zones gives true; 12 gives false.
        return count < 10;
    }

    /**
     * 检测特定于模拟器的文件
     */
    private static boolean checkEmulatorFiles()
    {
        // Paths are checked in order. Entries without a leading slash, such as "vmos.prop", are
        // resolved against the process working directory.
        String[] knownFiles = {
                "/system/bin/androVM-prop",
                "/system/bin/microvirt-prop",
                "/system/lib/libdroid4x.so",
                "/system/bin/windroyed",
                "/system/bin/nox-prop",
                "/system/lib/libnoxspeedup.so",
                "/system/bin/ttVM-prop",
                "/data/.bluestacks.prop",
                "/system/bin/duosconfig",
                "/system/etc/xxzs_prop.sh",
                "/system/etc/mumu-configs/device-prop-configs/mumu.config",
                "/system/priv-app/ldAppStore",
                "/system/bin/ldinit",
                "/system/bin/ldmountsf",
                "/system/app/AntStore",
                "/system/app/AntLauncher",
                "vmos.prop",
                "fstab.titan",
                "init.titan.rc",
                "x8.prop",
                "/system/lib/libc_malloc_debug_qemu.so",
                "/system/bin/microvirtd",
                "/dev/socket/qemud",
                "/dev/qemu_pipe"};

        for (String path : knownFiles) {
            File file = new File(path);
            // The first existing path ends the scan with a hit.
            if (file.exists()) {
                MbiLog.i("checkFile 存在模拟器框架文件: " + path);
                return true;
            }
        }
        return false;
    }

    /**
     * 检测特定于模拟器的系统属性
     * 属性值为1或包含x86即视为模拟器
     */
    private static boolean checkSystemProps()
    {
        try {
            String[] known_props = {
                    "ro.kernel.qemu",
                    "ro.product.model",
                    "ro.hardware",
                    "ro.build.characteristics",
                    "ro.product.cpu.abi",
            };
            // Each property is read by its own getprop process, and the first match returns true.
            // Example: ro.product.cpu.abi "x86_64" hits, "arm64-v8a" does not, and an empty result
            // matches neither test.
            for (String known_prop : known_props) {
                String str = getSystemProperty(known_prop);
                if (str.equals("1") || str.toLowerCase().contains("x86")) {
                    MbiLog.i("checkProp knownProps: " + str);
                    return true;
                }
            }
        } catch (Exception e) {
            MbiLog.i(e.getMessage());
        }
        return false;
    }

    /**
     * 检测内核版本文件
     * 模拟器通常内核版本包含qemu或特定字符串
     */
    private static boolean checkKernelVersion()
    {
        try (BufferedReader br = new BufferedReader(new FileReader("/proc/version"))) {
            String line = "";
            // Any line containing "qemu" or "x86" returns true; if the file cannot be read, the
            // result is false.
            while ((line = br.readLine()) != null) {
                if (line.toLowerCase().contains("qemu")) {
                    MbiLog.i("checkVersion version: " + line);
                    return true;
                } else if (line.toLowerCase().contains("x86")) {
                    MbiLog.i("checkVersion version: " + line);
                    return true;
                }
            }
        } catch (Exception e) {
            MbiLog.i(e.getMessage());
        }
        return false;
    }

    /**
     * 检测传感器数量
     * 模拟器通常传感器数量较少或特定类型不存在
     */
    private static boolean checkSensors(Context context)
    {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Counts sensors of every type. Example: 15 sensors gives true; 25 gives false.
        int count = sm.getSensorList(Sensor.TYPE_ALL).size();
        MbiLog.i("checkSensor 传感器数量(少于20个即为模拟器)：" + count);
        return count < 20;
    }

    private static String getSystemProperty(String propName)
            throws IOException
    {
        // Output lines are joined without separators; for a single-line property this is just its
        // value.
        StringBuilder lines = new StringBuilder();
        Process process = null;

        try
        {
            // getprop runs as a child process. The catch only logs, so on failure the partial or
            // empty text collected so far is returned; the process and its streams are released
            // in any case.
            process = Runtime.getRuntime().exec("getprop " + propName);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String str = null;
            while ((str = br.readLine()) != null)
            {
                lines.append(str);
            }
            br.close();
        } catch (Exception e)
        {
            MbiLog.i(e.getMessage());
        } finally
        {
            if (process != null)
            {
                process.destroy();
            }
        }

        return lines.toString();
    }

    /**
     * 蓝牙名称
     */
    private static boolean checkBluetooth()
    {
        try
        {
            BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
            // A device with no Bluetooth adapter counts as a hit.
            if (ba == null)
            {
                MbiLog.i("checkBlueTooth BluetoothAdapter为null：");
                return true;
            }
            String name = ba.getName();
            MbiLog.i("checkBlueTooth 蓝牙名称：" + name);
            // An empty name also counts as a hit; otherwise only names containing "x86" do.
            return TextUtils.isEmpty(name) ? true : name.toLowerCase().contains("x86");
        } catch (Exception e)
        {
            // A missing permission yields false, and any other exception also falls through to
            // false.
            if (e instanceof SecurityException)
            {
                MbiLog.i("checkBlueTooth 缺少蓝牙权限：" + e);
                return false;
            }
        }
        return false;
    }

    /**
     * 检测摄像头数量
     * 模拟器通常摄像头数量为0或1
     */
    private static boolean checkCameras(Context context)
    {
        // CameraManager exists only from API 21, so on older systems this probe never hits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            try
            {
                CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                String[] cameraIds = cm.getCameraIdList();
                MbiLog.i("checkCamera 摄像头头数量(少于2个即为模拟器)：" + cameraIds.length);
                // Example: 0 or 1 camera gives true; 2 or more gives false.
                if(cameraIds.length < 2){
                    return true;
                }
            } catch (Exception e)
            {
                MbiLog.i(e.getMessage());
                // If the camera list cannot be read, the probe does not count as a hit.
                return false;
            }
        }
        return false;
    }
}
