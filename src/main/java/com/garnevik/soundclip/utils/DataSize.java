package com.garnevik.soundclip.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Byte counts as short readable sizes for the list rows.
 */
public class DataSize {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * 1536 gives "1.5KB": the largest unit that keeps the value at 1 or more, up to two decimals.
     */
    public static String getFormatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + UNITS[unit];
    }
}
