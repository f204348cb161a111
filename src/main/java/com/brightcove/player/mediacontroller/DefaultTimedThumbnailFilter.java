/*
 * Reduces a long thumbnail list to about 50 entries of equal length. A list with fewer than 50
 * entries is returned as it is. A longer list is first split into runs in which each entry starts
 * exactly where the previous one ended. The durations of these runs are summed and divided by 50
 * to get one slot length. Each run is then walked in turn, emitting back-to-back slots and taking
 * each slot's image from the first input entry whose start lies past the current slot position.
 */
package com.brightcove.player.mediacontroller;

import android.support.v4.media.a_2;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DefaultTimedThumbnailFilter implements TimedThumbnailFilter {

    public static final int MAX_NUMBER_OF_TIMED_THUMBNAILS = 50;

    private long getMin(List<TimedThumbnail> timedThumbnails) {
        return timedThumbnails.get(0).getStartTime();
    }

    private long getMax(List<TimedThumbnail> timedThumbnails) {
        return ((TimedThumbnail) a_2.e(1, timedThumbnails)).getEndTime();
    }

    /**
     * The result is the end time from a_2.e minus the first entry's start time.
     */
    private long calculateSingleListDuration(List<TimedThumbnail> timedThumbnailElement) {
        return getMax(timedThumbnailElement) - getMin(timedThumbnailElement);
    }

    private long calculateThumbnailDuration(@NonNull List<List<TimedThumbnail>> splitList) {
        long totalDuration = 0;
        for (List<TimedThumbnail> timedThumbnailElement : splitList) {
            totalDuration += calculateSingleListDuration(timedThumbnailElement);
        }
        return totalDuration;
    }

    @NonNull
    @VisibleForTesting
    public List<List<TimedThumbnail>> splitDiscontinuities(List<TimedThumbnail> timedThumbnailList) {
        List<List<TimedThumbnail>> originalList = new ArrayList<>();

        long lowerLimit;
        long upperLimit;
        int startingPoint = 0;
        long discontinuity = -1;
        ListIterator<TimedThumbnail> iterator = timedThumbnailList.listIterator();
        int currentIndex;
        while (iterator.hasNext()) {
            currentIndex = iterator.nextIndex();
            TimedThumbnail timedThumbnail = iterator.next();
            lowerLimit = timedThumbnail.getStartTime();
            upperLimit = timedThumbnail.getEndTime();
            // The -1 sentinel keeps the first entry from being compared with a previous end.
            if (discontinuity != -1) {
                if (discontinuity != timedThumbnail.getStartTime()) {
                    originalList.add(timedThumbnailList.subList(startingPoint, currentIndex));
                    startingPoint = currentIndex;
                }
            }
            discontinuity = timedThumbnail.getEndTime();
        }
        originalList.add(timedThumbnailList.subList(startingPoint, timedThumbnailList.size()));
        return originalList;
    }

    @NonNull
    @Override
    public List<TimedThumbnail> filter(@NonNull List<TimedThumbnail> timedThumbnailList) {
        Objects.requireNonNull(timedThumbnailList, "List of TimedThumbnail cannot be null");

        // Here the same list object is returned, not a copy.
        if (timedThumbnailList.size() < MAX_NUMBER_OF_TIMED_THUMBNAILS) {
            return timedThumbnailList;
        }

        List<List<TimedThumbnail>> splitList = splitDiscontinuities(timedThumbnailList);

        long totalDuration = calculateThumbnailDuration(splitList);
        // Integer division truncates the slot length. For example, a total of 999 ms gives 19 ms
        // slots.
        long thumbnailDuration = totalDuration / MAX_NUMBER_OF_TIMED_THUMBNAILS;

        List<TimedThumbnail> newTimeThumbnailList = new ArrayList<>();
        long upperLimit = 0;
        long startingPoint = 0;
        for (List<TimedThumbnail> timedThumbnailElement : splitList) {
            // Gap between the end of the previous segment and the start of this one
            long duration = getMin(timedThumbnailElement) - upperLimit;
            upperLimit = getMax(timedThumbnailElement);
            startingPoint += duration;

            for (TimedThumbnail timedThumbnail : timedThumbnailElement) {
                long startTime = timedThumbnail.getStartTime();
                // Example: 100 contiguous entries of 1000 ms over 0–100000 give a slot length of
                // 2000. The entry at 0 fills 0–2000. The entries at 1000 and 2000 are skipped. The
                // entry at 3000 fills 2000–4000, and the pattern continues until the entry at
                // 99000 fills 98000–100000, for 50 slots in total.
                if (newTimeThumbnailList.size() == 0 || startTime > startingPoint) {
                    long endTime = startingPoint + thumbnailDuration;
                    TimedThumbnail newTimedThumbnail = new TimedThumbnail(
                        startingPoint, endTime, timedThumbnail.getThumbnailUri());
                    startingPoint = endTime;
                    newTimeThumbnailList.add(newTimedThumbnail);
                }
            }
        }
        return newTimeThumbnailList;
    }
}
