package com.zalsabex.cosmic.helper;

import java.util.Locale;

/**
 * Formats byte counts for display, in steps of 1024: 1536 bytes with one decimal give "1.5 KB".
 */
public class DeviceMemoryInfo {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatMemSize(long bytes, int decimals, String separator) {
        String[] mas = formatMemSizeMas(bytes, decimals);
        return mas[0] + separator + mas[1];
    }

    /**
     * Returns the number and its unit apart, e.g. {"1.5", "GB"}.
     */
    public static String[] formatMemSizeMas(long bytes, int decimals) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%." + decimals + "f", value), UNITS[unit]};
    }
}
