// Stand-in for the outside library com.lb.library: the device's total memory (RAM), read from
// /proc/meminfo.
package com.lb.library;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class StorageUtil {

    private StorageUtil() {
    }

    /** Total RAM in bytes, or 0 when /proc/meminfo can't be read. */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null && line.startsWith("MemTotal:")) {
                return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
            }
        } catch (IOException | NumberFormatException e) {
            LogUtil.error("StorageUtil", e.toString());
        }
        return 0;
    }
}
