/*
 * An exception that carries the list of tracking events that failed. Equality and hash code depend
 * only on that list, so two instances with equal lists compare equal whatever their message or
 * cause.
 */
package com.brightcove.ssai.exception;

import com.brightcove.ssai.tracking.TrackingEvent;

import j$.util.Objects;

import java.util.List;

public class TrackingException extends Exception {
    private final List<TrackingEvent> failedUris;

    public TrackingException(List<TrackingEvent> failedUris) {
        this.failedUris = failedUris;
    }

    public List<TrackingEvent> getFailedTrackingEvents() {
        return this.failedUris;
    }

    /**
     * Returns false for a null list as well as an empty one.
     */
    public boolean hasFailedUris() {
        return failedUris != null && !failedUris.isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) { return true; }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        TrackingException other = (TrackingException) obj;
        return Objects.equals(failedUris, other.failedUris);
    }

    @Override
    public int hashCode() {
        return failedUris != null ? failedUris.hashCode() : 0;
    }
}
