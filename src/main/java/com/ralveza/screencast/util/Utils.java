/*
 * Formats a byte count given as decimal text into B, KB, MB or GB, stepping by 1024 and showing
 * two decimals.
 */
package com.ralveza.screencast.util;

import java.text.DecimalFormat;

public class Utils {

    /**
     * A byte count as text, e.g. "512B", "1.50KB", "2.00MB"; "0B" for null.
     */
    public static String getFileSize(String size) {
        if (size == null) {
            return "0B";
        }
        // Throws NumberFormatException for text that is not a whole number. For example, 1572864
        // gives 1572864 / 1048576.0 = 1.5, so the result is "1.50MB".
        long bytes = Long.parseLong(size);
        DecimalFormat format = new DecimalFormat("0.00");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
