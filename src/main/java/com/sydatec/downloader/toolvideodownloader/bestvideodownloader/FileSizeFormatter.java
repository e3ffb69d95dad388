/*
 * Formats byte counts as decimal megabytes with one decimal place.
 */
package com.sydatec.downloader.toolvideodownloader.bestvideodownloader;

import java.util.Locale;

/**
 * Text of a download's progress notification.
 */
public class FileSizeFormatter {

    /**
     * For example 1200000 of 5000000 bytes gives "1.2 MB / 5.0 MB".
     */
    public static String formatProgress(long downloadedBytes, long totalBytes) {
        // Locale.US fixes the decimal point. Dividing by 1000000.0 gives decimal megabytes, not
        // units of 1048576.
        return String.format(Locale.US, "%.1f MB / %.1f MB", downloadedBytes / 1000000.0, totalBytes / 1000000.0);
    }
}
