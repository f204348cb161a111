/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.util;

import java.util.Locale;

public final class StringUtil {
    // Not final: the app sets its own formats by reflection.
    private static String LONG_TIME_FORMAT = "%d:%02d:%02d";
    private static String SHORT_TIME_FORMAT = "%d:%02d";
    private static String SHORTER_TIME_FORMAT = "%d:%02d";

    private StringUtil() {
    }

    /** Formats a time in ms as h:mm:ss, or as m:ss under an hour (the shorter form under ten minutes). */
    public static String stringForTime(long ms) {
        long totalSeconds = Math.max(0L, ms) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) return String.format(Locale.US, LONG_TIME_FORMAT, hours, minutes, seconds);
        if (minutes >= 10) return String.format(Locale.US, SHORT_TIME_FORMAT, minutes, seconds);
        return String.format(Locale.US, SHORTER_TIME_FORMAT, minutes, seconds);
    }
}
