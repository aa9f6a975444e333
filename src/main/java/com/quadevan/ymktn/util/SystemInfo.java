/*
 * Reads total physical memory and the OS family and version through one shared OSHI instance,
 * returning 0 or "Unknown" when a query throws.
 */
package com.quadevan.ymktn.util;

import com.quadevan.ymktn.YmktnMod;

public class SystemInfo {
    private static final oshi.SystemInfo OSHI_INSTANCE = new oshi.SystemInfo();

    public static long getTotalSystemMemoryMB() {
        try {
            // Integer division truncates bytes to whole megabytes; for example, 17179869184 /
            // 1048576 = 16384.
            return OSHI_INSTANCE.getHardware().getMemory().getTotal() / (1024 * 1024);
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to detect system memory", e);
            return 0;
        }
    }

    public static String getOSName() {
        try {
            // Returns the OS family name from OSHI, which carries no version; getOSVersion
            // supplies that separately.
            return OSHI_INSTANCE.getOperatingSystem().getFamily();
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to detect OS name", e);
            return "Unknown";
        }
    }


    public static String getOSVersion() {
        try {
            return OSHI_INSTANCE.getOperatingSystem().getVersionInfo().getVersion();
        } catch (Exception e) {
            YmktnMod.LOGGER.error("Failed to detect OS version", e);
            return "Unknown";
        }
    }
}
