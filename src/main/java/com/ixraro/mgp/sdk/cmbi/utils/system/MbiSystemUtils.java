/*
 * Collects device and runtime facts for reporting, read from platform APIs, files under /proc and
 * /sys, and hidden APIs reached by reflection. Every method is static and independent, and most
 * turn failures into a fallback value such as "", 0, 1 or false instead of throwing. readFile and
 * CpuDirFilter are helpers for the CPU methods. getTotalCpuUsage pairs getTotalTime and
 * getIdleTime across a short sleep, which blocks the calling thread.
 */
package com.ixraro.mgp.sdk.cmbi.utils.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixraro.mgp.sdk.cmbi.utils.MbiLog;
import com.ixraro.mgp.sdk.cmbi.utils.oaid.DeviceID;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

@SuppressWarnings({"unused", "JniMissingFunction", "WeakerAccess"})
public class MbiSystemUtils {

    public static String getAndroidId(Context context) {
        return DeviceID.getAndroidID(context);
    }

    public static String getUserAgent(Context context) {
        String userAgent;
        try {
            // API 17 and later read the default user agent statically, while older versions build
            // a WebView to read it; any Throwable yields "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } else {
                WebView webView = new WebView(context);
                userAgent = webView.getSettings().getUserAgentString();
            }
        } catch (Throwable e) {
            userAgent = "";
        }
        return userAgent;
    }

    public static long getBootTime() {
        long bootTime;
        // Below API 17 the native value is multiplied by 1000. Otherwise boot time is wall-clock
        // now minus milliseconds since boot: now 1,000,000 ms with 300,000 ms elapsed gives
        // 700,000.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bootTime = native_getBootTime() * 1000;
        } else {
            bootTime = System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000);
        }
        return bootTime;
    }

    // Being native, this needs its library loaded before getBootTime runs below API 17, or the
    // call throws UnsatisfiedLinkError.
    public static native long native_getBootTime();

    private static long getAvailableMemoryKB(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes, so dividing by 1024 gives KB, the same unit as getTotalMemoryKB.
        return memoryInfo.availMem / 1024;
    }

    public static String getModel() {
        // Falls back to "NAN", whereas getModelOrEmpty falls back to "".
        return Build.MODEL == null ? "NAN" : Build.MODEL;
    }

    public static String getModelOrEmpty() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getProduct() {
        return Build.MANUFACTURER;
    }

    public static boolean getRootAhth() {
        try {
            // True when an su binary exists at either fixed path; a SecurityException from
            // exists() is caught and reported as false.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static String getOperator(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getNetworkOperator();
            MbiLog.d("获取SimOperator信息:" + simOperator);
            // NetworkOperator maps the operator code, and the raw code is returned when the mapped
            // name is empty. Any Throwable, including a null TelephonyManager, returns "".
            NetworkOperator networkOperator = NetworkOperator.toOperatorType(simOperator);

            String operator = networkOperator.getOperatorName();
            if(TextUtils.isEmpty(operator)){
                operator = simOperator;
            }

            MbiLog.d("获取的运营商信息:" + operator);

            return operator;
        } catch (Throwable e) {
            MbiLog.d("获取的运营商信息异常:" + e.getMessage());
            return "";
        }

    }

    public static int getCpuCores() {
        try {
            //Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            //Filter to only list the devices we care about
            File[] files = dir.listFiles(cpuDirFilter);
            // listFiles returns null when the directory cannot be listed; the resulting exception
            // makes the method return 1.
            return files.length;
        } catch (final Exception err) {
            err.printStackTrace();
            return 1;
        }
    }

    private static final FileFilter cpuDirFilter = new CpuDirFilter();
    public static String readFile(String fileName) {
        return readFile(new File(fileName));
    }
    public static String readFile(File file) {
        BufferedReader r = null;
        FileReader fileReader = null;
        try {
            // Read the entire "file" with a BufferedReader
            StringBuffer sb = new StringBuffer();
            fileReader = new FileReader(file);
            r = new BufferedReader(fileReader);
            String line;
            // Lines are joined with \n and the last newline is dropped, so lines a and b give
            // "a\nb". Any failure returns null after both readers are closed.
            while ((line = r.readLine()) != null) {
                sb.append(line).append('\n');
            }
            // Chop off trailing \n if there is one
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            // Return the string we've accumulated
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    private static class CpuDirFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            return Pattern.matches("cpu[0-9]+", pathname.getName());
        }
    }
    public static String getTotalCpuUsage(){
        float result = 0.0f;
        try{
            float totalTime1 = getTotalTime();
            float idleTime1 = getIdleTime();
            Thread.sleep(200);
            float totalTime2 = getTotalTime();
            float idleTime2 = getIdleTime();
            float cpuTotalTime = (totalTime2 - totalTime1);
            float cpuIdelTime = (idleTime2-idleTime1);
            result = 100 * (cpuTotalTime - cpuIdelTime)/cpuTotalTime;
        }catch (Exception e){
            MbiLog.i("getTotalCpuUsage Exception："+e.getMessage());
        }
        // The #.00 pattern drops a zero integer part, so the 0 left after a failure prints as
        // ".00%".
        DecimalFormat    df   = new DecimalFormat("#.00");
        String value = df.format(result);
        value+="%";
        return value;
    }

    // 空闲的CPU时间
    private static long getIdleTime(){
        String[] info = null;
        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = br.readLine();
            br.close();
            // The line is split on single spaces and token 5 (idle, after "cpu" and an empty token)
            // is returned; getTotalTime sums tokens 2 to 8 of the same split, so both depend on the
            // same spacing. An IOException leaves info null and the parse throws, which
            // getTotalCpuUsage catches.
            info = load.split(" ");
        }catch (IOException ex){
            ex.printStackTrace();
        }
        return Long.parseLong(info[5]);
    }
    public static int getCurCpuFreq(){
        int freq=0;
        try{
            int cores = getCpuCores();
            for (int i = 0; i < cores; i++) {
                // Keeps the largest cpuinfo_max_freq across the counted cores. readFile returns
                // null on failure and parseInt then throws, which ends the loop and returns the
                // maximum seen so far, or 0 if none was read.
                String fullCpuFreqPath=String.format("/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq",i);
                String maxFreq= readFile(fullCpuFreqPath);
                int cpuFreq = Integer.parseInt(maxFreq);
                freq = Math.max(freq,cpuFreq);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return freq;
    }

    //CPU运行的所有时间
    private static long getTotalTime() {
        String[] info;
        info = null;
        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = br.readLine();
            br.close();
            info = load.split(" ");
        }catch (IOException ex){
        }
        // Adds tokens 2 through 8 of the split line; an IOException leaves info null and the parse
        // throws.
        return Long.parseLong(info[2])
                + Long.parseLong(info[3])
                + Long.parseLong(info[4])
                + Long.parseLong(info[6])
                + Long.parseLong(info[5])
                + Long.parseLong(info[7])
                + Long.parseLong(info[8]);
    }
    private static long getTotalMemoryKB() {
        long totalMem = 0;
        try {
            FileReader meminfoReader = new FileReader("/proc/meminfo");
            BufferedReader meminfoBufferReader = new BufferedReader(meminfoReader, 8192);
            String line = meminfoBufferReader.readLine();
            // Only the first line of /proc/meminfo is read. It is split on whitespace and its
            // second field parsed, so "MemTotal: 3800000 kB" gives 3800000; an IOException leaves
            // 0.
            String[] fields = line.split("\\s+");
            totalMem = Long.valueOf(fields[1]);
            meminfoBufferReader.close();
        } catch (IOException e) {
            MbiLog.i("getTotalMemoryKB Exception："+e.getMessage());
        }
        return totalMem;
    }
    public static long getMemoryTotalMB() {
        return getTotalMemoryKB() / 1024;
    }
    public static long getMemoryUsageMB(Context context) {
        // Used memory is total minus available, both in KB, turned into MB by integer division:
        // (4,000,000 - 1,500,000) / 1024 = 2441.
        return (getTotalMemoryKB() - getAvailableMemoryKB(context)) / 1024;
    }


    public static String getRadioVersion(){
        return Build.getRadioVersion();
    }

    public static Long getBuildTime() {
        return Build.TIME;
    }



    public static long getInstallTime(Context mContext) {
        long installTime = 0;
        try {
            // firstInstallTime is in milliseconds since the epoch; the result stays 0 when the
            // package lookup fails.
            PackageInfo packageInfo = mContext.getApplicationContext().getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            installTime = packageInfo.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installTime;
    }


    public static int getScreenWidthSize(WindowManager wm) {
        //宽度
        Display display = wm.getDefaultDisplay();
        int widthPixels = 0;
        // From API 17, real metrics give the full display width without system decorations
        // subtracted. On API 14 to 16 the hidden getRawWidth is called by reflection, falling back
        // to getMetrics. Below API 14 the width stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(localDisplayMetrics);
            widthPixels = localDisplayMetrics.widthPixels;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    Method localMethod = Display.class.getMethod("getRawWidth");
                    widthPixels = ((Integer) localMethod.invoke(display)).intValue();
                } catch (Exception e) {
                    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                    display.getMetrics(localDisplayMetrics);
                    widthPixels = localDisplayMetrics.widthPixels;
                }
            }
        }
        return widthPixels;
    }

    public static int getScreenHeightSize(WindowManager wm) {
        //高度
        int heightSize = 0;
        Display display = wm.getDefaultDisplay();
        // Follows the same version branches and fallbacks as getScreenWidthSize, reading the
        // height instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            display.getRealMetrics(localDisplayMetrics);
            heightSize = localDisplayMetrics.heightPixels;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                try {
                    Method localMethod = Display.class.getMethod("getRawHeight");
                    heightSize = ((Integer) localMethod.invoke(display)).intValue();
                } catch (Exception e) {
                    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
                    display.getMetrics(localDisplayMetrics);
                    heightSize = localDisplayMetrics.heightPixels;
                }
            }
        }
        return heightSize;
    }

    public static boolean getIsCPUx86() {
        try {
            String cpuAbi;
            // Reads the ro.product.cpu.abi property through the hidden SystemProperties.get with
            // an empty default. The result is true only when the value contains x86, and false
            // when it is empty or any reflection step fails.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", new Class[]{String.class, String.class});
            cpuAbi = (String) (get.invoke(c, new Object[]{"ro.product.cpu.abi", ""}));
            MbiLog.i("getIsCPUx86 cpu："+cpuAbi);
            if(!TextUtils.isEmpty(cpuAbi)&&cpuAbi.contains("x86")){
                return true;
            }

        } catch (Exception e) {
            MbiLog.i("getIsCPUx86 Exception："+e);
        }
        return false;
    }



}
