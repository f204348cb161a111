/*
 * Measures named startup phases in wall-clock milliseconds: startTimer records a start per key,
 * stopTimer stores the elapsed time for it, and getTiming returns that value or 0. Starting
 * "Application.onCreate" also anchors getTotalElapsed.
 */
package timing;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StartupTimer {
    public static final int $stable = 8;
    private final Map<String, Long> startTimes = new LinkedHashMap();
    private final Map<String, Long> timings = new LinkedHashMap();
    private long totalStartTime;

public final void startTimer(String key) {
    long startTime = System.currentTimeMillis();
    this.startTimes.put(key, Long.valueOf(startTime));
    if (key.equals("Application.onCreate")) {
        this.totalStartTime = startTime;
    }
}

/**
 * A stop with no matching start is ignored; restarting a key overwrites its start, so the next
 * stop measures from the latest one.
 */
public final void stopTimer(String key) {
    Long startTime = this.startTimes.get(key);
    if (startTime != null) {
        long start = startTime.longValue();
        long endTime = System.currentTimeMillis();
        long duration = endTime - start;
        this.timings.put(key, Long.valueOf(duration));
    }
}

public final long getTiming(String key) {
    Long it = this.timings.get(key);
    return it != null ? it.longValue() : 0L;
}

public final long getTotalElapsed() {
    // Stays 0 until "Application.onCreate" is started, so this returns 0 before then.
    if (this.totalStartTime > 0) {
        return System.currentTimeMillis() - this.totalStartTime;
    }
    return 0L;
}
}
