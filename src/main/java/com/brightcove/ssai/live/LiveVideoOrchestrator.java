/*
 * Connects live SSAI playback to the player's event system. It builds a dynamic timeline for the
 * video and installs an ID3 metadata processor on the video display. That processor feeds found ad
 * pods into the timeline and sends overlay and tracking config changes through this object to its
 * registered listeners. Player duration events keep the timeline's playable window in step with
 * the live window, and a stop event resets the timeline. The wrapper and timeline reach the
 * caller's callback after construction.
 */
package com.brightcove.ssai.live;

import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.Objects;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.data.source.SSAICallback;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineFactory;
import com.brightcove.ssai.tracking.TrackingConfig;
import com.brightcove.ssai.tracking.TrackingConfigListener;
import com.brightcove.ssai.ui.AdOverlayConfig;
import com.brightcove.ssai.ui.AdOverlayConfigListener;

import java.util.HashSet;
import java.util.Set;

@ListensFor(events = {"videoDurationChanged", "stop"})
@Emits(events = {})
public class LiveVideoOrchestrator extends AbstractComponent {
    private static final String TAG = LiveVideoOrchestrator.class.getSimpleName();

    @NonNull
    private final Timeline mTimeline;
    @NonNull
    private final Set<AdOverlayConfigListener> mAdOverlayConfigListeners = new HashSet<>();
    @NonNull
    private final Set<TrackingConfigListener> mTrackingConfigListeners = new HashSet<>();

    public LiveVideoOrchestrator(
            @NonNull BaseVideoView baseVideoView,
            @NonNull Video video,
            @NonNull SSAICallback<Pair<SSAIWrapper, Timeline>> ssaiCallback
    ) throws Exception {
        super(baseVideoView.getEventEmitter(), LiveVideoOrchestrator.class);

        addListener("videoDurationChanged", this::onVideoDurationChanged);
        SSAIWrapper dynamicSSAIWrapper = SSAIWrapper.createWithDynamicTimeline(video);
        mTimeline = TimelineFactory.create(dynamicSSAIWrapper);
        TimedAdPodMapper timedAdPodMapper = new TimedAdPodMapper(mTimeline);
        // Found pods go straight to the timeline. Overlay and tracking configs are routed through
        // this object so that listeners registered after construction are still reached.
        TimedAdPodListener timedAdPodListener = mTimeline::notifyTimedAdPodFound;
        AdOverlayConfigListener adOverlayConfigListener = this::onAdOverlayConfigChanged;
        TrackingConfigListener trackingConfigListener = this::onTrackingConfigChanged;
        ID3AdMetadataProcessor parser = new ID3AdMetadataProcessor(timedAdPodMapper, timedAdPodListener, adOverlayConfigListener, trackingConfigListener);
        baseVideoView.getVideoDisplay().setTextInformationFrameListener(parser);

        Pair<SSAIWrapper, Timeline> timelinePair = Pair.create(dynamicSSAIWrapper, mTimeline);
        // Posting defers the success callback to the view's message queue, so it runs after the
        // constructor has returned rather than during it.
        baseVideoView.post(() -> ssaiCallback.onSuccess(timelinePair));

        addListener("stop", this::resetTimeline);
    }

    // Returns true only when the listener was not already registered.
    public boolean addAdOverlayConfigListener(@NonNull AdOverlayConfigListener listener) {
        Objects.requireNonNull(listener, "AdOverlayConfigListener must not be null");

        return mAdOverlayConfigListeners.add(listener);
    }

    public boolean addTrackingConfigListener(@NonNull TrackingConfigListener listener) {
        Objects.requireNonNull(listener, "TrackingConfigListener must not be null");

        return mTrackingConfigListeners.add(listener);
    }

    public boolean removeAdOverlayConfigListener(@NonNull AdOverlayConfigListener listener) {
        Objects.requireNonNull(listener, "AdOverlayConfigListener must not be null");

        return mAdOverlayConfigListeners.remove(listener);
    }

    public void removeAllAdOverlayConfigListeners() {
        mAdOverlayConfigListeners.clear();
    }

    public void removeAllTrackingConfigListeners() {
        mTrackingConfigListeners.clear();
    }

    public boolean removeTrackingConfigListener(@NonNull TrackingConfigListener listener) {
        Objects.requireNonNull(listener, "TrackingConfigListener must not be null");

        return mTrackingConfigListeners.remove(listener);
    }

    // Receives configs from the ID3 processor and fans each one out to every registered overlay
    // listener. It does nothing when none are registered.
    private void onAdOverlayConfigChanged(@NonNull AdOverlayConfig adOverlayConfig) {
        for (AdOverlayConfigListener listener: mAdOverlayConfigListeners) {
            listener.onAdOverlayConfigChanged(adOverlayConfig);
        }
    }

    // Same fan-out as the overlay case, for tracking listeners.
    private void onTrackingConfigChanged(@NonNull TrackingConfig trackingConfig) {
        for (TrackingConfigListener listener: mTrackingConfigListeners) {
            listener.onTrackingConfigChanged(trackingConfig);
        }
    }

    private void onVideoDurationChanged(Event event) {
        // The long properties are used only when both durationLong and minPositionLong are
        // present. Otherwise the integer properties are read and widened to long.
        if (event.properties.containsKey("durationLong") && event.properties.containsKey("minPositionLong")) {
            updateTimeline(
                    event.getLongProperty("durationLong"),
                    event.getLongProperty("minPositionLong"),
                    event.getLongProperty("liveWindowDurationLong")
            );
        } else {
            updateTimeline(
                    event.getIntegerProperty("duration"),
                    event.getIntegerProperty("minPosition"),
                    event.getIntegerProperty("liveWindowDuration")
            );
        }
    }

    private void resetTimeline(Event event) {
        mTimeline.reset();
    }

    // Example: a duration of 120000 gives a window of 0 to 120000. A duration of -1 with
    // minPosition 30000 and windowDuration 60000 gives 30000 to 90000.
    private void updateTimeline(long duration, long minPosition, long windowDuration) {
        long min;
        long max;

        // A duration of -1 means the window is defined by the live window instead
        if (duration != -1L) {
            min = 0;
            max = duration;

            Log.d(TAG, "updateTimeline - setting maxPosition to " + "duration: maxPosition: " + duration + " duration: " + duration);
        } else {
            min = minPosition;
            max = minPosition + windowDuration;

            Log.d(TAG, "updateTimeline - setting maxPosition to " + "minPosition + windowDuration: minPosition " + minPosition + " maxPosition " + max + " windowDuration " + windowDuration);
        }

        mTimeline.updatePlayableWindow(min, max);
    }
}
