/*
 * Static helpers that report device hardware details as numbers or display strings. CPU frequency
 * and temperature come from sysfs files read by running /system/bin/cat in a child process and
 * parsing its output as an integer; the result is 0 when the process cannot start or prints
 * nothing. Core count comes from listing the cpu directory, and screen values come from the
 * default display's metrics. getCpuInfo and getFreqRange probe cores 0 to 7 in turn and take the
 * first positive reading.
 */
package com.alterel.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import booster.cleanmaster.device.junk.cpucooler.R;

import com.lb.library.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;

public final class DeviceInfo {
    /**
     * Shared filter for the cpu directory listing in getCoreCount.
     */
    private static final FileFilter CPU_DIR_FILTER = new CpuDirFilter();

    public static int getCoreCount() {
        int coreCount = -1;
        // API level 10 and below is reported as one core without reading the file system.
        if (Build.VERSION.SDK_INT <= 10) {
            coreCount = 1;
        } else {
            try {
                // listFiles returns null when the directory cannot be listed; the caught
                // NullPointerException, like a SecurityException, leaves the result at -1.
                coreCount = new File("/sys/devices/system/cpu/").listFiles(CPU_DIR_FILTER).length;
            } catch (SecurityException e) {
            } catch (NullPointerException e) {
            }
        }
        return coreCount;
    }

    public static int getCurrentFreq(int cpuId) {
        InputStream inputStream;
        // cpufreq reports this current frequency in kHz.
        String path = "/sys/devices/system/cpu/cpu" + cpuId + "/cpufreq/scaling_cur_freq";
        String result = "";
        try {
            String[] args = {"/system/bin/cat", path};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            Process process = processBuilder.start();
            inputStream = process.getInputStream();
            byte[] bytes = new byte[24];
            while (inputStream.read(bytes) != -1) {
                // The whole 24-byte buffer is decoded; trim drops the trailing newline and the
                // unused zero bytes.
                result += new String(bytes).trim();
            }
            inputStream.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        // Output that is not a plain integer makes parseInt throw NumberFormatException, which is
        // not caught here.
        return result.isEmpty() ? 0 : Integer.parseInt(result);
    }

    /**
     * 获取屏幕尺寸
     */
    public static String getScreenSize(Activity act) {
        WindowManager windowManager = act.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Pixels divided by dots per inch give each side in inches, and the diagonal follows by
        // Pythagoras: 1080/400 = 2.7 and 1920/400 = 4.8 give sqrt(7.29 + 23.04) ≈ 5.5.
        double x = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2);
        double y = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// 屏幕尺寸
        // Formats with the default locale, so the decimal separator may be a comma.
        String size = String.format("%.1f", screenInches);
        return size;
    }

    public static String getCpuInfo(Context context) {
        String hardWare = Build.HARDWARE;
        int cpuCoreNum = getCoreCount();
        int cpuFreq = 0;
        // Stops at the first of cores 0 to 7 with a positive maximum; later cores are not read.
        for (int i = 0; i < 8; i++) {
            cpuFreq = getMaxFreq(i);
            if (cpuFreq > 0) {
                break;
            }
        }
        String cpuInfo = "N/A";
        // "N/A" when no core gives a positive max.
        if (cpuFreq > 0) {
            DecimalFormat df = new DecimalFormat("###.0");
            // Converts kHz to GHz: 1800000 gives "1.8GHz". The pattern requires no integer digit,
            // so 800000 gives ".8GHz".
            cpuInfo = df.format(cpuFreq / 1000.0 / 1000.0) + "GHz";
        }
        // The core count is followed directly by the cores resource text; a failed count shows as
        // -1.
        return hardWare + " " + cpuCoreNum + context.getResources().getString(R.string.battery_cores) + " " + cpuInfo;
    }

    /**
     * 获取cpu温度
     */
    public static int getCpuTemperature() {
        InputStream inputStream;
        String path = "/sys/class/thermal/thermal_zone0/temp";
        String result = "";
        try {
            String[] args = {"/system/bin/cat", path};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            Process process = processBuilder.start();
            inputStream = process.getInputStream();
            byte[] bytes = new byte[24];
            while (inputStream.read(bytes) != -1) {
                result += new String(bytes).trim();
            }
            inputStream.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        LogUtil.debug("MobileUtil", "--->CPU温度：" + result);
        // Empty output becomes 0. The thresholds below map 45000, 4500 and 450 all to 45, and 45
        // stays as it is; exactly 10000 takes the /100 branch and gives 100.
        int temperature = result.isEmpty() ? 0 : Integer.parseInt(result);
        // 不同设备的读数单位不同，统一换算为摄氏度
        if (temperature > 10000) {
            temperature = temperature / 1000;
        } else if (temperature > 1000) {
            temperature = temperature / 100;
        } else if (temperature > 100) {
            temperature = temperature / 10;
        }
        return temperature;
    }

    /**
     * 获取cpu最大频率
     */
    private static int getMaxFreq(int cpuId) {
        InputStream inputStream;
        // The hardware maximum in kHz; a result of 0 lets callers move on to the next core.
        String path = "/sys/devices/system/cpu/cpu" + cpuId + "/cpufreq/cpuinfo_max_freq";
        String result = "";
        try {
            String[] args = {"/system/bin/cat", path};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            Process process = processBuilder.start();
            inputStream = process.getInputStream();
            byte[] bytes = new byte[24];
            while (inputStream.read(bytes) != -1) {
                result += new String(bytes).trim();
            }
            inputStream.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        return result.isEmpty() ? 0 : Integer.parseInt(result);
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = 0;
        try {
            // Reflection calls getRealMetrics, which overwrites displayMetrics; the width was read
            // before this, so only the height covers the full display. On failure the height stays
            // 0, giving "0 x 1080".
            Method getRealMetrics = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, displayMetrics);
            height = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Height comes first, as in "1920 x 1080".
        return height + " x " + width;
    }

    private static int getMinFreq(int cpuId) {
        InputStream inputStream;
        String path = "/sys/devices/system/cpu/cpu" + cpuId + "/cpufreq/cpuinfo_min_freq";
        String result = "";
        try {
            String[] args = {"/system/bin/cat", path};
            ProcessBuilder processBuilder = new ProcessBuilder(args);
            Process process = processBuilder.start();
            inputStream = process.getInputStream();
            byte[] bytes = new byte[24];
            while (inputStream.read(bytes) != -1) {
                result += new String(bytes).trim();
            }
            inputStream.close();
            process.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
            return 0;
        }
        return result.isEmpty() ? 0 : Integer.parseInt(result);
    }

    public static String getFreqRange() {
        int minFreq = 0;
        // The two probes run separately, so the minimum and maximum can come from different cores.
        for (int i = 0; i < 8; i++) {
            minFreq = getMinFreq(i);
            if (minFreq > 0) {
                break;
            }
        }
        int maxFreq = 0;
        for (int i = 0; i < 8; i++) {
            maxFreq = getMaxFreq(i);
            if (maxFreq > 0) {
                break;
            }
        }
        // Integer division gives MHz: 300000 and 1800000 kHz yield "300MHz-1800MHz", and with no
        // readings the result is "0MHz-0MHz".
        return minFreq / 1000 + "MHz-" + maxFreq / 1000 + "MHz";
    }

    public static boolean hasFrontCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


}
