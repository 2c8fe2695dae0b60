package com.torletro.powerplayer.util;

import java.util.Locale;

/**
 * Formats media times.
 */
public class TimeUtility {
    /** A time in milliseconds as "m:ss", or "h:mm:ss" from one hour on; negative times count as 0. */
    public static String formatTime(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }
}
