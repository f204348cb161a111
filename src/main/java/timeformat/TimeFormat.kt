package timeformat

/**
 * Play time in milliseconds as the players show it: "mm:ss", or "hh:mm:ss" from one hour on.
 * 95000 gives "01:35"; a negative time counts as 0 ("00:00").
 */
fun Long.formatTime(): String {
    val totalSeconds = coerceAtLeast(0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}
