/*
 * Turns a byte count into readable text by dividing by 1024 one step at a time and stopping at the
 * first unit where the value is at least 1.
 */
package com.galvarix.dream.frame.manager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小.
 */
public class CacheManager {

    /**
     * 格式化大小, e.g. 1536 bytes gives "1.5KB"
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed without rounding, so 512 gives
            // "512.0Byte".
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString hands BigDecimal the short decimal form rather than
            // the exact binary value; the result always keeps two places, rounded half up.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // 2621440 bytes is 2.5 MB and prints as "2.50MB".
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
