/*
 * Turns a millisecond count into h:mm:ss, or m:ss when under an hour.
 */
package com.seldedor.quranabdullahalibasfar.util;

public final class TimeFormatter {
    public static String formatDuration(long countdownDuration) {
        // Example: 3,723,000 ms gives 1, 2 and 3, so "1:02:03"; 65,000 ms gives 0, 1 and 5, so
        // "1:05", with minutes unpadded when there are no hours.
        int hours = (int) (countdownDuration / (60 * 60 * 1000));
        int minutes = (int) (countdownDuration % (60 * 60 * 1000)) / (60 * 1000);
        int seconds = (int) ((countdownDuration % (60 * 60 * 1000) % (60 * 1000)) / 1000);

        StringBuilder sb = new StringBuilder();
        if (hours > 0)
            sb.append(hours + ":");

        if (hours > 0 && minutes < 10)
            sb.append("0");
        sb.append(minutes + ":");

        if (seconds < 10)
            sb.append("0" + seconds);
        else
            sb.append(seconds);

       return sb.toString();
    }
}
