/*
 * Wraps a timed tracker as a player component that listens for UI ad events such as pause, resume,
 * seek, full screen changes, creative clicks and companion renders. Timeline lookups and track
 * calls are delegated to the wrapped tracker. One AdProgressListener records the latest playhead
 * from "adProgress" events. The pause, resume and full screen listeners share it and read it
 * through PlayerPositionUpdater.
 */
package com.brightcove.ssai.tracking.ui;

import androidx.annotation.NonNull;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.ticker.TickerObserver;
import com.brightcove.ssai.tracking.Tracker;
import com.brightcove.ssai.tracking.TrackingEvent;

import j$.util.DesugarCollections;

import java.util.List;
import java.util.Map;

@Emits(events = {})
@ListensFor(events = {
        "adPaused",
        "adResumed",
        "didSeekTo",
        "didEnterFullScreen",
        "didExitFullScreen",
        "clickLinearCreative",
        "renderedCompanion",
        "adProgress"
})
public class UiTimedTracker<T extends TickerObserver & Tracker> extends AbstractComponent
        implements Tracker {

    // Wrapped tracker; the Tracker methods of this class and the timeline handed to the listeners
    // both come from it.
    private final T mTracker;

    // region Constructors

    private UiTimedTracker(@NonNull EventEmitter eventEmitter, @NonNull T tracker) {
        super(eventEmitter, UiTimedTracker.class);
        Objects.requireNonNull(eventEmitter, "EventEmitter cannot be null");
        Objects.requireNonNull(tracker, "Tracker cannot be null");

        // Must be assigned before the listeners below are built, because getTimeline()
        // dereferences it.
        mTracker = tracker;

        // Created once and registered first, so the same instance holding the latest position is
        // passed to every listener that needs it.
        AdProgressListener adProgressListener = new AdProgressListener();
        addListener("adProgress", adProgressListener);
        addListener("adPaused", new PauseListener(
                this,
                getTimeline(),
                adProgressListener
        ));
        addListener("adResumed", new ResumeListener(
                this,
                getTimeline(),
                adProgressListener
        ));
        addListener("didSeekTo", new SkipListener(
                this,
                getTimeline())
        );
        addListener("clickLinearCreative", new ClickLinearCreativeListener(this));
        addListener("renderedCompanion", new RenderedCompanionListener(this));
        addListener("didEnterFullScreen", new FullScreenListener(
                this,
                getTimeline(),
                adProgressListener
        ));
        addListener("didExitFullScreen", new ExitFullScreenListener(
                this,
                getTimeline(),
                adProgressListener
        ));
    }

    @NonNull
    public static <T extends TickerObserver & Tracker> UiTimedTracker create(
            @NonNull EventEmitter eventEmitter,
            @NonNull T tracker
    ) {
        return new UiTimedTracker<>(eventEmitter, tracker);
    }

    // endregion

    // region Overrides

    @NonNull
    public Map<String, Integer> getListenerTokens() {
        // Read-only view over the inherited listener token map, so callers can see the
        // registrations but not change them.
        return DesugarCollections.unmodifiableMap(listenerTokens);
    }

    public T getTimedTracker() {
        return mTracker;
    }

    @NonNull
    @Override
    public Timeline getTimeline() {
        return mTracker.getTimeline();
    }

    @Override
    public void track(@NonNull List<TrackingEvent> triggeredTrackingEvents) {
        mTracker.track(triggeredTrackingEvents);
    }

    // endregion

    public class AdProgressListener implements EventListener, UiTimedEventListener.PlayerPositionUpdater {

        /**
         * Sentinel returned by getPlayheadPosition until the first "adProgress" event arrives.
         */
        private static final long NON_STARTED_POSITION = -1;
        private long currentPlayheadPosition = NON_STARTED_POSITION;

        @Override
        public void processEvent(Event event) {
            final String adProgressLongProp = "playheadPositionLong";
            // Uses the long property when present and otherwise falls back to the integer
            // "playheadPosition" widened to long.
            if (event.properties.containsKey(adProgressLongProp)) {
                // We define the most precise value possible.
                currentPlayheadPosition = event.getLongProperty(
                        "playheadPositionLong"
                );
            } else {
                currentPlayheadPosition = (long) event.getIntegerProperty(
                        "playheadPosition"
                );
            }
        }

        @Override
        public long getPlayheadPosition() {
            return currentPlayheadPosition;
        }
    }
}
