/*
 * Holds a filtered copy of the thumbnail list, sorted by start time, and answers which thumbnail
 * covers a given playback time. The constructor passes the caller's list through the
 * TimedThumbnailFilter, copies the result, sorts the copy by start time and caches the overall
 * start and end bounds. The get method uses those cached bounds to reject a time quickly before it
 * scans the list. Equality and hashing use the sorted list together with the two bounds.
 */
package com.brightcove.player.mediacontroller;

import android.support.v4.media.a_2;

import androidx.annotation.NonNull;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DefaultThumbnailDocument implements ThumbnailDocument {

    @NonNull
    private final List<TimedThumbnail> timedThumbnailList;
    private final long globalStartTime;
    private final long globalEndTime;

    public DefaultThumbnailDocument(@NonNull List<TimedThumbnail> timedThumbnailList,
                                    @NonNull TimedThumbnailFilter filter) {
        Objects.requireNonNull(timedThumbnailList, "TimedThumbnail list cannot be null");
        Objects.requireNonNull(filter, "TimedThumbnailFilter cannot be null");
        // The copy lets the sort run without touching the caller's list.
        // DefaultTimedThumbnailFilter returns its input list unchanged when it has fewer than 50
        // entries.
        this.timedThumbnailList = new ArrayList<>(filter.filter(timedThumbnailList));
        Collections.sort(this.timedThumbnailList, new StartTimeComparator());
        // When the list is empty, both bounds are -1. A call to get(-1) passes the bounds check,
        // but the loop then finds no entries and returns EMPTY.
        if (this.timedThumbnailList.isEmpty()) {
            this.globalStartTime = -1;
            this.globalEndTime = -1;
        } else {
            this.globalStartTime = this.timedThumbnailList.get(0).getStartTime();
            this.globalEndTime = ((TimedThumbnail) a_2.e(1, this.timedThumbnailList)).getEndTime();
        }
    }

    /*
     * Returns true if currentTimeMillis is between minShowTime and maxShowTime, both inclusive.
     */
    private boolean isWithinTimeBoundaries(long currentTimeMillis, long minShowTime,
                                           long maxShowTime) {
        // Both ends are inclusive. With entries 0–5000 and 5000–10000, a time of 5000 matches both
        // entries.
        return currentTimeMillis >= minShowTime && currentTimeMillis <= maxShowTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so a subclass or another ThumbnailDocument implementation
        // never counts as equal.
        if (obj == null || DefaultThumbnailDocument.class != obj.getClass()) {
            return false;
        }
        DefaultThumbnailDocument favObj = (DefaultThumbnailDocument) obj;

        return this.globalStartTime == favObj.globalStartTime
                && this.globalEndTime == favObj.globalEndTime
                && this.timedThumbnailList.equals(favObj.timedThumbnailList);
    }

    @NonNull
    @Override
    public TimedThumbnail get(long currentTimeMillis) {
        TimedThumbnail timedThumbnail = TimedThumbnail.EMPTY;
        // A time outside the cached overall range returns EMPTY without scanning the list.
        if (isWithinTimeBoundaries(currentTimeMillis, globalStartTime, globalEndTime)) {
            for (TimedThumbnail currentTimedThumbnail : timedThumbnailList) {
                // The first match in start order wins. For the shared edge 5000 above, the 0–5000
                // entry is returned.
                if (isWithinTimeBoundaries(currentTimeMillis, currentTimedThumbnail.getStartTime(),
                        currentTimedThumbnail.getEndTime())) {
                    timedThumbnail = currentTimedThumbnail;
                    break;
                }
            }
        }
        return timedThumbnail;
    }

    @NonNull
    @Override
    public List<TimedThumbnail> getAll() {
        // This returns the internal list itself, not a copy.
        return timedThumbnailList;
    }

    @Override
    public int hashCode() {
        return Objects.hash(timedThumbnailList, globalStartTime, globalEndTime);
    }

    /**
     * Compares two TimedThumbnail objects according to their start time.
     */
    public static class StartTimeComparator implements Comparator<TimedThumbnail> {

        @Override
        public int compare(TimedThumbnail timedThumbnailA, TimedThumbnail timedThumbnailB) {
            int comparison;
            // Explicit comparisons avoid casting a long difference to int, which could overflow.
            // Equal start times give 0, and Collections.sort is stable, so tied entries keep the
            // order the filter produced.
            if (timedThumbnailA.getStartTime() < timedThumbnailB.getStartTime()) {
                comparison = -1;
            } else if (timedThumbnailA.getStartTime() > timedThumbnailB.getStartTime()) {
                comparison = 1;
            } else {
                comparison = 0;
            }
            return comparison;
        }
    }
}
