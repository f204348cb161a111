/*
 * An immutable value pairing a tracking URI with an optional offset and the raw tracking object it
 * came from. The two factories differ only in the offset: without one, INVALID_OFFSET marks it as
 * absent. equals and hashCode cover all three fields, so events with the same URI but different
 * offsets or raw objects are distinct in sets and maps.
 */
package com.brightcove.ssai.tracking;

import androidx.annotation.NonNull;

import j$.util.Objects;

import java.net.URI;

public class TrackingEvent<T> {

    /**
     * Long.MIN_VALUE serves as the "no offset" marker that callers can compare against getOffset.
     */
    public static final long INVALID_OFFSET = Long.MIN_VALUE;

    private final URI mUri;

    private final long mOffset;

    private final T mRawTracking;

    private TrackingEvent(URI uri, long offset, T rawTracking) {
        mUri = uri;
        mOffset = offset;
        mRawTracking = rawTracking;
    }

    /**
     * Both factories return the raw TrackingEvent type, so the type parameter is not carried to
     * the caller.
     */
    public static <T> TrackingEvent create(@NonNull URI uri, @NonNull T rawTracking) {
        return new TrackingEvent<>(uri, INVALID_OFFSET, rawTracking);
    }

    public static <T> TrackingEvent create(@NonNull URI uri, long offset,
                                           @NonNull T rawTracking) {
        return new TrackingEvent<>(uri, offset, rawTracking);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TrackingEvent<?> that = (TrackingEvent<?>) o;
        return mOffset == that.mOffset && Objects.equals(mUri, that.mUri)
                && Objects.equals(mRawTracking,
                that.mRawTracking);
    }

    public long getOffset() {
        return mOffset;
    }

    public T getRawEvent() {
        return mRawTracking;
    }

    @NonNull
    public URI getUri() {
        return mUri;
    }

    @Override
    public int hashCode() {
        int result = (mUri != null ? mUri.hashCode() : 0);
        // Folds the 64-bit offset into an int by XOR of its high and low halves. For example, 0
        // gives 0, and INVALID_OFFSET gives 0x80000000 ^ 0, which is Integer.MIN_VALUE.
        result = 31 * result + (int) (mOffset ^ (mOffset >>> 32));
        result = 31 * result + (mRawTracking != null ? mRawTracking.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackingEvent{" +
                "mUri=" + mUri +
                ", mOffset=" + mOffset +
                ", mRawTracking=" + mRawTracking +
                '}';
    }
}
